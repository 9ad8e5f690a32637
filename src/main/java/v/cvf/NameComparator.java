/*
 * Compares toString values, so any object can be ordered by its text.
 */
package v.cvf;

import java.util.Comparator;

/**
 * Orders names alphabetically, ignoring case first, then by case; null first.
 */
public class NameComparator implements Comparator<Object>
{
    public int compare(Object a, Object b)
    {
        if (a == null || b == null)
        {
            // Null sorts before any non-null value, and two nulls are equal.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        int r = String.CASE_INSENSITIVE_ORDER.compare(a.toString(), b.toString());
        return r != 0 ? r : a.toString().compareTo(b.toString());
    }
}
