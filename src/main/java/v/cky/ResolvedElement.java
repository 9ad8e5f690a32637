/*
 * Wraps a diagram element for a content search, reading its name and property values on each call
 * without copying them.
 */
package v.cky;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;

/**
 * An element as read for a content search: its name, its properties and its data types (the
 * elements its "type" property names).
 */
public class ResolvedElement
{
    private final DiagramElement element;

    /**
     * @param element the element
     */
    public ResolvedElement(DiagramElement element)
    {
        this.element = element;
    }

    /** The element's name. */
    public String getName()
    {
        return this.element.getName();
    }

    /** The named property's value, invalid when the element has none. */
    public ResolvedProperty getProperty(String name)
    {
        // Always returns a wrapper; a missing value shows as isValid false, not as null.
        return new ResolvedProperty(this.element.getModelPropertyAsString(name));
    }

    /** The data types of the element, resolved; null when it names none. */
    public Object[] getDataTypes()
    {
        MetaModelElement type = this.element.getModelPropertyAsMetaModelElement("type");
        // Only a type that is a DiagramElement gives a one-item array; a missing type, or one of
        // another kind, gives null rather than an empty array.
        return type instanceof DiagramElement
            ? new Object[] {new ResolvedElement((DiagramElement)type)} : null;
    }
}
