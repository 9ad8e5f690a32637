/*
 * Model element for a depth constraint, adding nothing to ModelElement beyond its constructor.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A depth constraint between shapes of a diagram.
 */
public class DepthConstraint extends ModelElement
{
    public DepthConstraint(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
