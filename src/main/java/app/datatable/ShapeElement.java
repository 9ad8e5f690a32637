/*
 * Shape model element for a port on a handle; its constructor only passes its property definitions
 * on to LockableElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A shape a creation wizard draws for a port on a handle.
 */
public class ShapeElement extends LockableElement
{
    public ShapeElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
