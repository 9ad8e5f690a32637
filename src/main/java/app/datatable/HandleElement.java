/*
 * Lockable model element for a trapezoid's handle, built only from its property definitions.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The handle of a list model trapezoid: the element its process ports are made on.
 */
public class HandleElement extends LockableElement
{
    public HandleElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
