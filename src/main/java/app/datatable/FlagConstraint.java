/*
 * Model element for a flag constraint between diagram shapes, adding nothing to ModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A flag constraint between shapes of a diagram.
 */
public class FlagConstraint extends ModelElement
{
    public FlagConstraint(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
