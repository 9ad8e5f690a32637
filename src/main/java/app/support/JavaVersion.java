/*
 * Reads the feature number of the running Java from Runtime.version.
 */
package app.support;

/**
 * The version of the running Java.
 */
public final class JavaVersion {

    private JavaVersion() {
    }

    /** The feature version, e.g. 17. */
    public static int getMajor() {
        return Runtime.version().feature();
    }
}
