/*
 * Reads and writes the conclusion's "value" string property, while its name comes from
 * NamedModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A conclusion of decision rules: a name and a value; rules with the same pair share one.
 */
public class ConclusionValue extends NamedModelElement
{
    public ConclusionValue(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public String getValue()
    {
        return getModelPropertyAsString("value");
    }

    public void setValue(String value)
    {
        setModelPropertyAsString("value", value);
    }
}
