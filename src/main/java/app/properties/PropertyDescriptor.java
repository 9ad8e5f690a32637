/*
 * Describes one grid column: an element type, a name that also serves as the storage key, a
 * display label and a changeable width. Everything but the width is fixed when the descriptor is
 * constructed. The label is also what toString returns, so it is the text shown wherever the
 * descriptor itself is displayed.
 */
package app.properties;

import app.spec.ElementType;

/**
 * One column of a grid: the property it shows (by name, or by key for a custom property), its
 * label and its width.
 */
public class PropertyDescriptor
{
    private final ElementType type;
    private final String name;
    private final String label;
    /**
     * The width is 0 until setWidth is called, and no scaling or range check is applied here.
     */
    private int width;

    public PropertyDescriptor(ElementType type, String name, String label)
    {
        this.type = type;
        this.name = name;
        this.label = label;
    }

    public ElementType getType()
    {
        return this.type;
    }

    /** The property's name: a model property's name, or a custom property's key. */
    public String getName()
    {
        return this.name;
    }

    /** The key under which the element stores the value, the name itself. */
    public String getKey()
    {
        return this.name;
    }

    public String getLabel()
    {
        return this.label;
    }

    public int getWidth()
    {
        return this.width;
    }

    /** The width stored for the column, unscaled. */
    public void setWidth(int width)
    {
        this.width = width;
    }

    @Override
    public String toString()
    {
        return this.label;
    }
}
