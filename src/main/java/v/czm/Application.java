/*
 * A singleton created when the class loads; it holds the one SettingsStore that all callers share
 * through getInstance.
 */
package v.czm;

import v.czs.SettingsStore;

/**
 * The application's session state: its setting store.
 */
public final class Application {
    private static final Application instance = new Application();
    private final SettingsStore settings = new SettingsStore();

    private Application() {
    }

    public static Application getInstance() {
        return instance;
    }

    public SettingsStore getSettings() {
        return this.settings;
    }
}
