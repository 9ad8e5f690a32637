/*
 * Immutable wrapper of one saved value, with a type test for integers.
 */
package app.storage;

/**
 * One saved property value of a shape.
 */
public class PropertyValue
{
    private final Object value;

    public PropertyValue(Object value)
    {
        this.value = value;
    }

    public boolean isInt()
    {
        return value instanceof Integer;
    }

    public int intValue()
    {
        // Call this only when isInt is true; otherwise the cast fails, and a null value fails on
        // unboxing.
        return (Integer) value;
    }
}
