/*
 * Reads the display mode from a JVM system property on every call, so a change to the property
 * shows at the next check.
 */
package app.prefs;

/**
 * How diagrams are shown: in tabs of the main window (the default), or each in a window of its own
 * when the system property app.separateWindows is true.
 */
public final class WindowMode {

    private WindowMode() {
    }

    /** Whether each diagram is shown in a window of its own. */
    public static boolean isSeparateWindows() {
        // True only when the value equals "true", ignoring case; a missing or other value means
        // tabs.
        return Boolean.getBoolean("app.separateWindows");
    }
}
