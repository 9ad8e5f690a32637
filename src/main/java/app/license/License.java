/*
 * Holds the licence level and edition as static fields. level is read from LicenseInfo once, when
 * the class first loads, so it is 0 here.
 */
package app.license;

/**
 * The level and edition of the installed licence. No licence is installed, so the level is that
 * of no licence (0) and the edition none ('n').
 */
public final class License {
    /** The licence level; editors ask for a level of at least 7. */
    public static int level = LicenseInfo.getInstance().getLicenseType();
    /** The licence edition code; 'm' moves every edition gate out of reach. */
    public static char edition = 'n';

    private License() {
    }
}
