/*
 * Wraps an element type entry for a list; toString shows the entry's own text, or "null" when the
 * entry is null.
 */
package v.csg;

import app.excel.ElementItem;

/**
 * A choice of an element type list that stands for an element type entry.
 */
public class ElementChoice
{
    private final ElementItem item;

    /**
     * @param item the element type entry
     */
    public ElementChoice(ElementItem item)
    {
        this.item = item;
    }

    /** The element type entry. */
    public ElementItem getItem()
    {
        return this.item;
    }

    public String toString()
    {
        return String.valueOf(this.item);
    }
}
