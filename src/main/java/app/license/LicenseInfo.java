/*
 * A single instance, made when the class loads, reports the licence type. getLicenseType always
 * returns 0, so every check against it finds no licence.
 */
package app.license;

/**
 * The installed licence. None is installed: its type is 0 (no licence).
 */
public final class LicenseInfo {

    private static final LicenseInfo INSTANCE = new LicenseInfo();

    private LicenseInfo() {
    }

    public static LicenseInfo getInstance() {
        return INSTANCE;
    }

    /** The licence type; 0 when no licence is installed. */
    public int getLicenseType() {
        return 0;
    }
}
