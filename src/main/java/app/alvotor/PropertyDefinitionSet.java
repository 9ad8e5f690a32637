package app.alvotor;

/**
 * The property definitions of one model type; an element is built with the set of its type.
 */
public class PropertyDefinitionSet
{
    private final String modelType;

    public PropertyDefinitionSet(String modelType)
    {
        this.modelType = modelType;
    }

    public String getModelType()
    {
        return modelType;
    }
}
