/*
 * Maps property names to the saved values of one shape, in insertion order; setting a name again
 * replaces its value.
 */
package app.storage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The saved properties of one shape, by name.
 */
public class PropertyRecord
{
    private final Map<String, PropertyValue> properties = new LinkedHashMap<String, PropertyValue>();

    /** The saved value of the name, or null when none is saved. */
    public PropertyValue getProperty(String name)
    {
        return properties.get(name);
    }

    public void setProperty(String name, PropertyValue value)
    {
        properties.put(name, value);
    }
}
