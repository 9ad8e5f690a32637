/*
 * Adds no behaviour of its own to the generic ModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A mode constraint between shapes of a diagram.
 */
public class ModeConstraint extends ModelElement
{
    public ModeConstraint(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
