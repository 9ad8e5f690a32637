package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A transformation setting: an element of the model that says how diagrams of one type are
 * transformed into another.
 */
public class TransformSetting extends NamedModelElement
{
    public static final String generateDefaultLifelinesProperty = "generateDefaultLifelines";

    public TransformSetting(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** Whether a transformation into a sequence diagram adds the default View and Controller lifelines. */
    public boolean isGenerateDefaultLifelines()
    {
        return getModelPropertyAsBoolean(generateDefaultLifelinesProperty);
    }

    public void setGenerateDefaultLifelines(boolean generate)
    {
        setModelPropertyAsBoolean(generateDefaultLifelinesProperty, generate);
    }
}
