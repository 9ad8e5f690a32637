/*
 * Case-sensitive equality through String.equals, with null equal only to null, the same rule as
 * StringCompare.isEqual.
 */
package app.util;

/**
 * Text comparisons.
 */
public final class StringUtil
{
    private StringUtil()
    {
    }

    /** Whether both are null or equal. */
    public static boolean isEqual(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }
}
