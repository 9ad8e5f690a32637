/*
 * Replaces each character from a fixed set not allowed in file names with the separator, and
 * treats null as empty text; "a/b:c" with '_' gives "a_b_c".
 */
package app.util;

/**
 * File names made from element names.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /** The name with each character that a file name may not hold (: < > / | \\ " ? * and line breaks) replaced by separator. */
    public static String sanitize(String name, char separator) {
        StringBuilder sb = new StringBuilder(name == null ? "" : name);
        for (int i = 0; i < sb.length(); i++) {
            if (":<>/|\\\"?*\n\r".indexOf(sb.charAt(i)) >= 0) {
                sb.setCharAt(i, separator);
            }
        }
        return sb.toString();
    }
}
