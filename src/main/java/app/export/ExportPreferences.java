/*
 * Holds one shared, in-memory offline flag for the application, read from the "OfflineMode"
 * setting when the class creates its single instance.
 */
package app.export;

import app.support.Settings;

/**
 * The user's preferences for working with the team server: whether the application works offline
 * (setting "OfflineMode"), so that no server is asked.
 */
public final class ExportPreferences {

    private static final ExportPreferences instance = new ExportPreferences();

    /**
     * Read only once; setOfflineMode changes this field alone and writes nothing back to Settings.
     */
    private boolean offlineMode = Settings.getBoolean("OfflineMode");

    private ExportPreferences() {
    }

    /**
     * Every caller gets the same instance, so a change is seen application-wide.
     */
    public static ExportPreferences getInstance() {
        return instance;
    }

    public boolean isOfflineMode() {
        return this.offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }
}
