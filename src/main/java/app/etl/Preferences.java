/*
 * Reads diagram option preferences from the java.util.prefs user node for this class's package.
 */
package app.etl;

/**
 * The user's preferences for diagram options, kept in the user's preference store.
 */
public class Preferences {
    private final java.util.prefs.Preferences node = java.util.prefs.Preferences.userNodeForPackage(Preferences.class);

    /** Whether options that neither the shape nor its diagram sets are on; on unless the user turned it off. */
    public boolean isEnabledByDefault() {
        // When no value is stored under the key, it reads as true.
        return node.getBoolean("enabledByDefault", true);
    }
}
