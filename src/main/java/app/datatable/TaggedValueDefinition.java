/*
 * Tagged-value definition whose value type is stored as text and matched against the ValueType
 * constants on each read.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.values.ValueType;

/**
 * A tagged value a stereotype declares (model type "TaggedValueDefinition"): its name and the
 * type of its values, kept as the name of a ValueType ("TEXT" when unset or unknown); the element
 * types it refers to are given by its query references.
 */
public class TaggedValueDefinition extends QueryElement implements ValueConstraint
{
    public TaggedValueDefinition(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The type of the tagged value's values. */
    public ValueType getValueType()
    {
        String type = getModelPropertyAsString("type");
        if (type != null) {
            for (ValueType value : ValueType.values()) {
                // The match ignores case, so "Text", "text" and "TEXT" all match TEXT. A null or
                // unknown name falls through to TEXT.
                if (value.name().equalsIgnoreCase(type)) {
                    return value;
                }
            }
        }
        return ValueType.TEXT;
    }
}
