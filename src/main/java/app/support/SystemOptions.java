/*
 * Reads administrator options as numbers through Settings.getInt, so they come from the same
 * cached settings.properties and follow its trimming and defaulting.
 */
package app.support;

/**
 * The system options of the application: settings an administrator sets in settings.properties.
 */
public final class SystemOptions {

    private SystemOptions() {
    }

    /** The option as a number, or defaultValue when it is not set or not a number. */
    public static int getInt(String key, int defaultValue) {
        return Settings.getInt(key, defaultValue);
    }
}
