/*
 * Null-safe equality: two nulls are equal, null and any text are not, and otherwise String.equals
 * decides.
 */
package app.util;

/**
 * Text comparisons that accept null.
 */
public class StringCompare
{
    /** True when both are null or both hold the same text. */
    public static boolean isEqual(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }
}
