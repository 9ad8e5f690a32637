/*
 * Holds a pattern string exactly as given, with no check; null is kept and returned as is.
 */
package app.datatable;

/**
 * How a custom property's values are shown: a pattern (a date format, a number format).
 */
public class ValueFormat
{
    private final String pattern;

    public ValueFormat(String pattern)
    {
        this.pattern = pattern;
    }

    public String getPattern()
    {
        return this.pattern;
    }
}
