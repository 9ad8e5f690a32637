/*
 * Constant tab indexes, so opening a page means selecting tab 0 or 1 of the main window.
 */
package app.constants;

/**
 * Tab indexes of the main window's pages that the process extensions open.
 */
public final class Pages {

    /** The process home page, the first tab. */
    public static final int PROCESS_HOME = 0;

    /** The properties page. */
    public static final int PROPERTIES = 1;

    private Pages() {
    }
}
