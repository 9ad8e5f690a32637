/*
 * Wraps one diagram element and reads its text from the element's name on each call, so the
 * element must not be null.
 */
package app.cells;

import app.datatable.DiagramElement;

/**
 * What one cell of a reference list shows: a referenced element, by its name.
 */
public class CellData
{
    private final DiagramElement element;

    public CellData(DiagramElement element)
    {
        this.element = element;
    }

    public DiagramElement getElement()
    {
        return this.element;
    }

    public String getText()
    {
        return this.element.getName();
    }
}
