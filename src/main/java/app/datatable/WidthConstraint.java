/*
 * Adds no behaviour of its own; the constructor only passes the property definitions to
 * ModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A width constraint between shapes of a diagram.
 */
public class WidthConstraint extends ModelElement
{
    public WidthConstraint(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
