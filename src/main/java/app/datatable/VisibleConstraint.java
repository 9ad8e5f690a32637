/*
 * Adds no behaviour of its own; the constructor only passes the property definitions to
 * ModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A visible constraint between shapes of a diagram.
 */
public class VisibleConstraint extends ModelElement
{
    public VisibleConstraint(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
