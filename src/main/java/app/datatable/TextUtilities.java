/*
 * Compares two texts null-safely and can optionally treat an empty text the same as null.
 */
package app.datatable;

/**
 * Text comparisons.
 */
public final class TextUtilities
{
    private TextUtilities()
    {
    }

    /** Whether the two texts are equal; with emptyIsNull an empty text counts as null. */
    public static boolean equals(String a, String b, boolean emptyIsNull)
    {
        if (emptyIsNull) {
            if (a != null && a.length() == 0)
                a = null;
            if (b != null && b.length() == 0)
                b = null;
        }
        // For example, equals("", null, true) is true and equals("", null, false) is false; two
        // nulls are always equal.
        return a == null ? b == null : a.equals(b);
    }
}
