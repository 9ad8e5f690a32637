/*
 * Reads the two string properties of a schema element, "typeName" and "pattern", through the
 * property lookup inherited from ModelElement, and keeps no state of its own.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * One element type a schema admits ("BaggageElementSchema"): the model type ("typeName") and the
 * name pattern ("pattern") of its elements.
 */
public class BaggageElementSchema extends ModelElement
{
    public BaggageElementSchema(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public String getTypeName()
    {
        return getModelPropertyAsString("typeName");
    }

    public String getPattern()
    {
        return getModelPropertyAsString("pattern");
    }
}
