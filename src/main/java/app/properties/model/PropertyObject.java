/*
 * Wraps a PropertyDataSet and turns its raw entries into typed results: a PropertyReference for an
 * entry of kind REF, a PropertyValue pairing kind and raw value, or a String[] list. Each getter
 * answers null instead of failing when the entry is absent or has another shape.
 */
package app.properties.model;

import app.storage.PropertyDataSet;

/**
 * The stored properties of one element, read without loading the element.
 */
public class PropertyObject
{
    private final PropertyDataSet properties;

    public PropertyObject(PropertyDataSet properties)
    {
        this.properties = properties;
    }

    /** The reference stored under the name, or null when it holds none. */
    public Object getReference(String name)
    {
        Object value = this.properties.get(name);
        // A reference needs the REF kind and a non-empty id text, and the cast expects a REF value
        // to be stored as a String.
        if (!PropertyDataSet.REF.equals(this.properties.getKind(name)) || value == null || ((String) value).length() == 0)
            return null;
        return new PropertyReference((String) value);
    }

    /** The value stored under the name, or null when there is none. */
    public PropertyValue getValue(String name)
    {
        return this.properties.contains(name)
                ? new PropertyValue(this.properties.getKind(name), this.properties.get(name)) : null;
    }

    /** The list stored under the name (strings or references), or null. */
    public Object getArray(String name)
    {
        Object value = this.properties.get(name);
        return value instanceof String[] ? value : null;
    }
}
