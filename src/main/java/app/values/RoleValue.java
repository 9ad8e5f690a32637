/*
 * Wraps a role's value as an Object; getElement returns it only when it is a DiagramElement, so
 * both null and text give null.
 */
package app.values;

import app.datatable.DiagramElement;

/**
 * The value of an element's role: an element or a text.
 */
public class RoleValue
{
    public final Object value;

    public RoleValue(Object value)
    {
        this.value = value;
    }

    /** The element held, or null when the value is a text. */
    public DiagramElement getElement()
    {
        return this.value instanceof DiagramElement ? (DiagramElement) this.value : null;
    }
}
