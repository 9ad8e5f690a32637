/*
 * Holds at most one value for each exact runtime class, in insertion order. putValue keys by
 * getClass, and getValue falls back to the first stored value that is assignable to the asked
 * type.
 */
package app.architecture;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings a process export or a model open runs with: values chosen by the user or read from
 * the server, kept by their type.
 */
public class ExportSettings
{
    private final Map<Class<?>, Object> values = new LinkedHashMap<Class<?>, Object>();

    /** Keeps the value under its own type, replacing one of the same type. */
    public void putValue(Object value)
    {
        // A null value throws a NullPointerException here, from getClass, so null is never stored.
        this.values.put(value.getClass(), value);
    }

    /** The value of the type, or null. */
    public <T> T getValue(Class<T> type)
    {
        Object value = this.values.get(type);
        if (value == null) {
            // This runs only when the exact class misses. A lookup by an interface or superclass,
            // such as Object, answers the earliest inserted match in LinkedHashMap order.
            for (Object each : this.values.values()) {
                if (type.isInstance(each))
                    return type.cast(each);
            }
        }
        return type.cast(value);
    }
}
