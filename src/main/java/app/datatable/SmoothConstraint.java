/*
 * Diagram constraint element that adds no behaviour; its constructor only hands its property
 * definitions to ModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A smooth constraint between shapes of a diagram.
 */
public class SmoothConstraint extends ModelElement
{
    public SmoothConstraint(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
