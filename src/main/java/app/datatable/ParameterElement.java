/*
 * A named model element built from a property definition set, adding nothing of its own.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A parameter ("Parameter" element); its "type" names its data type.
 */
public class ParameterElement extends NamedModelElement
{
    public ParameterElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
