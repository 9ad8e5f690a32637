/*
 * Model element for a height constraint between diagram shapes, adding nothing to ModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A height constraint between shapes of a diagram.
 */
public class HeightConstraint extends ModelElement
{
    public HeightConstraint(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
