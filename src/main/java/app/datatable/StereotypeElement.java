package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A "Stereotype" element of a project: a named stereotype for the model type it is based on.
 */
public class StereotypeElement extends ModelElement
{
    /**
     * @param definitions the property definitions of the model type
     */
    public StereotypeElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The model type the stereotype applies to (its "baseType" property). */
    public String getBaseType()
    {
        return getModelPropertyAsString("baseType");
    }
}
