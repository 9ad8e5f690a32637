/*
 * Offers one shared instance that reads the author mode setting afresh on each isEnabled call, so
 * a changed setting applies at once.
 */
package app.process;

import app.support.Settings;

/**
 * The application's process options: whether process canvases open in author mode
 * ("process.authorMode" setting).
 */
public final class ProcessOptions {
    private static final ProcessOptions instance = new ProcessOptions();

    private ProcessOptions() {
    }

    public static ProcessOptions getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return Settings.getBoolean("process.authorMode");
    }
}
