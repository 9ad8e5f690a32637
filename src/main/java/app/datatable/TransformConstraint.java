/*
 * Wraps a model element whose int property transformType selects the kind of constraint it is.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A transform constraint between shapes of a diagram; its type picks what it transforms.
 */
public class TransformConstraint extends ModelElement
{
    public TransformConstraint(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** 1 scale, 2 offset, 3 rotation, any other value a layer constraint. */
    public int getTransformType()
    {
        // Read from the element's properties on every call; nothing is cached.
        return getModelPropertyAsInt("transformType");
    }
}
