/*
 * Orders dotted version strings by comparing their numeric parts from left to right.
 */
package app.support;

/**
 * Compares dotted version numbers.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * Compares part by part as numbers (a missing part counts as 0): negative when v1 is older,
     * 0 when equal, positive when newer. "6.14.2" &lt; "6.24.3".
     */
    public static int compare(String v1, String v2) {
        // split takes a regular expression, so the dot is escaped.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as 0, so 1.2 equals 1.2.0.
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                // The first differing part decides: 6.14.2 against 6.24.3 stops at 14 versus 24
                // and returns a negative value.
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        // Only leading digits count: 3-beta gives 3 and rc1 gives 0.
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }
}
