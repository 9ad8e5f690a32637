/*
 * Pairs a stored kind with a raw value, either a String or a String[], and reads it in three ways:
 * whether it is set, its first or only text, and its entries parsed as nested property objects by
 * PropertyDataParser.
 */
package app.properties.model;

import java.util.ArrayList;
import java.util.List;

import app.properties.PropertyDataException;
import app.properties.PropertyDataParser;

/**
 * One stored property value: its kind and its text, or list of texts.
 */
public class PropertyValue
{
    private final String kind;
    private final Object value;

    public PropertyValue(String kind, Object value)
    {
        this.kind = kind;
        this.value = value;
    }

    public String getKind()
    {
        return this.kind;
    }

    /** Whether a value is stored: a non-empty text or list. */
    public boolean isSet()
    {
        if (this.value instanceof String[])
            return ((String[]) this.value).length > 0;
        // A null text and an empty text both count as unset.
        return this.value != null && ((String) this.value).length() > 0;
    }

    /** The text of the value; the first of a list. */
    public String getString()
    {
        if (this.value instanceof String[])
            return ((String[]) this.value).length == 0 ? null : ((String[]) this.value)[0];
        return (String) this.value;
    }

    /** The objects of a list whose values are stored objects (property data); others are left out. */
    public PropertyObject[] getObjects()
    {
        List<PropertyObject> objects = new ArrayList<PropertyObject>();
        // A single text is wrapped into a one-entry array, so both shapes go through the same
        // parse loop; entries the parser rejects are dropped, which can give an empty array.
        String[] values = this.value instanceof String[] ? (String[]) this.value : new String[] { (String) this.value };
        for (String data : values) {
            try {
                objects.add(PropertyDataParser.parse(data));
            } catch (PropertyDataException e) {
                // not an object: skipped
            }
        }
        return objects.toArray(new PropertyObject[objects.size()]);
    }
}
