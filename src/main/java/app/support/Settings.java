/*
 * Loads settings.properties from the application folder once, on the first lookup, and answers
 * typed lookups from that cached copy. load is synchronised, so concurrent first reads parse the
 * file only once. A listener list is kept alongside the settings.
 */
package app.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The user's application settings, read from settings.properties in the application folder.
 */
public final class Settings {

    private static Properties properties;

    private Settings() {
    }

    private static synchronized Properties load() {
        // Cached after the first call, so later edits to the file are not seen.
        if (properties == null) {
            properties = new Properties();
            File file = AppDirs.getConfigFile("settings.properties");
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                } catch (IOException e) {
                    // On a read error the failure is logged and lookups go on with the properties
                    // as they stand.
                    ErrorLogger.log(e);
                }
            }
        }
        return properties;
    }

    /** The setting, or null when it is not set. */
    public static String getString(String key) {
        return load().getProperty(key);
    }

    public static boolean getBoolean(String key) {
        // Only true, in any letter case, gives true; a missing key gives false.
        return Boolean.parseBoolean(getString(key));
    }

    public static int getInt(String key, int defaultValue) {
        String value = getString(key);
        try {
            // Surrounding blanks are trimmed, so ' 42 ' gives 42. A missing or non-numeric value
            // such as abc gives defaultValue.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A copy-on-write list, so adding or removing listeners while the list is being iterated needs
     * no locking.
     */
    private static final java.util.List<app.settings.SettingsListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Registers a listener told when a setting changes. */
    public static void addListener(app.settings.SettingsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(app.settings.SettingsListener listener) {
        listeners.remove(listener);
    }
}
