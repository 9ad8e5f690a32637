/*
 * Tagged value element; getValue and setValue work only on the text value, value_string, not on
 * the element-valued value property.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A tagged value ("TaggedValue"): a child of an element's tagged-value container with a "type",
 * a text value ("value_string") or an element value ("value"), and its tag definition.
 */
public class TaggedValueElement extends NamedModelElement
{
    public TaggedValueElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public String getValue()
    {
        return getModelPropertyAsString("value_string");
    }

    public void setValue(String value)
    {
        setModelPropertyAsString("value_string", value);
    }
}
