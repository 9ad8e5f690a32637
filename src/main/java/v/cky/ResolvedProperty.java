/*
 * Holds one property value as text, with null meaning the element lacks it; isValid tests for that
 * null.
 */
package v.cky;

/**
 * A property value read from a resolved element.
 */
public class ResolvedProperty
{
    private final String value;

    /**
     * @param value the value, null when the element has none
     */
    public ResolvedProperty(String value)
    {
        this.value = value;
    }

    /** Whether the element has a value. */
    public boolean isValid()
    {
        return this.value != null;
    }

    /** The value. */
    public String getValue()
    {
        return this.value;
    }
}
