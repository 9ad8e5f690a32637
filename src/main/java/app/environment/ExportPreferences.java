/*
 * One eagerly created shared instance whose headless answer is read from AWT's GraphicsEnvironment
 * on every call, not stored.
 */
package app.environment;

import java.awt.GraphicsEnvironment;

/**
 * How exports run: without a screen, no dialog is shown.
 */
public class ExportPreferences {

    private static final ExportPreferences instance = new ExportPreferences();

    public static ExportPreferences getInstance() {
        return instance;
    }

    public boolean isHeadless() {
        return GraphicsEnvironment.isHeadless();
    }
}
