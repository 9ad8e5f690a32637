/*
 * Returns the text before the first colon, trimmed, or the whole qualifier trimmed when there is
 * no colon; " id7 : x" gives "id7".
 */
package app.util;

/**
 * Reads the parts of a diagram qualifier: the id of the element it refers to, then optionally ':'
 * and more text.
 */
public final class QualifierUtil
{
    private QualifierUtil()
    {
    }

    /** The id at the start of the qualifier, or null for null. */
    public static String extractId(String qualifier)
    {
        if (qualifier == null) {
            return null;
        }
        int end = qualifier.indexOf(':');
        return (end < 0 ? qualifier : qualifier.substring(0, end)).trim();
    }
}
