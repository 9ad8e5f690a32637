/*
 * Static reader of one boolean application setting; the private constructor prevents instances.
 */
package v.djz;

import app.support.Settings;

/**
 * Whether web diagram editors show their format panel ("webDiagram.formatPanel" setting).
 */
public final class FormatSettings {

    private FormatSettings() {
    }

    public static boolean isEnabled() {
        return Settings.getBoolean("webDiagram.formatPanel");
    }
}
