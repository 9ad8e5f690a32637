/*
 * Holds one attribute value and converts it on request: to an int, to text, or to an
 * AttributeReference when the value is a nested ElementProxy.
 */
package app.proxy;

/**
 * One attribute of an {@link ElementProxy}: a text, a number, a flag or another proxy.
 */
public class ProxyAttribute
{
    private final Object value;

    public ProxyAttribute(Object value)
    {
        this.value = value;
    }

    public Object getValue()
    {
        return value;
    }

    /** The value as a number: 0 when it is none. */
    public int intValue()
    {
        // Numbers are cut through Number.intValue, so 2.9 gives 2. Text is trimmed first, so " 42
        // " gives 42, and unparsable text, null or any other object gives 0.
        if (value instanceof Number)
            return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** The value as a text; null for a proxy value. */
    public String stringValue()
    {
        return value == null || value instanceof ElementProxy ? null : String.valueOf(value);
    }

    /** The reference of a proxy value, or null. */
    public AttributeReference getReference()
    {
        return value instanceof ElementProxy ? new AttributeReference(((ElementProxy) value).getId(), ((ElementProxy) value).getType()) : null;
    }
}
