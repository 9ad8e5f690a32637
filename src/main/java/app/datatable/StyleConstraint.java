/*
 * Diagram style constraint element; its constructor only hands its property definitions to
 * ModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A style constraint between shapes of a diagram.
 */
public class StyleConstraint extends ModelElement
{
    public StyleConstraint(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
