/*
 * Fixes the value type at 18 and adds the value list. PropertyDefinitionSet.load makes one when a
 * type 18 entry carries values.
 */
package app.alvotor;

import app.datatable.ValueList;

/**
 * A property whose value is one of a fixed list of values (type 18).
 */
public class ListPropertyDefinition extends PropertyDefinition {
    private final ValueList valueList;

    public ListPropertyDefinition(String propertyName, String displayName, ValueList valueList) {
        super(propertyName, 18, displayName);
        this.valueList = valueList;
    }

    /** The values the property may take. */
    public ValueList getValueList() {
        return this.valueList;
    }
}
