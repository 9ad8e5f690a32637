package app.license;

/**
 * The licensed features that a page checks.
 */
public enum LicenseType {
    /** Just-in-time process maps. */
    JIT
}
