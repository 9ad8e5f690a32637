/*
 * Wraps a diagram element so its name and its named properties can be read, handing out a fresh
 * PropertyData for each lookup.
 */
package app.modeldata;

import app.datatable.DiagramElement;

/**
 * An element's stored data: its name and its properties by name.
 */
public class ElementData
{
    private final DiagramElement element;

    public ElementData(DiagramElement element)
    {
        this.element = element;
    }

    public String getName()
    {
        return this.element.getName();
    }

    /** The property of the name, or null when the element has no value for it. */
    public PropertyData getProperty(String name)
    {
        // A new PropertyData is built on every call. It is dropped when isSet finds no text,
        // element or collection for the name.
        PropertyData property = new PropertyData(this.element, name);
        return property.isSet() ? property : null;
    }
}
