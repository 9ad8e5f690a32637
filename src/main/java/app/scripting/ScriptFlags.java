/*
 * Calls Settings.getBoolean on every query and keeps no state of its own, so the value read is
 * whatever the "ScriptTrace" setting holds at that moment.
 */
package app.scripting;

import app.support.Settings;

/**
 * Switches for the scripts that the desktop runs on web pages.
 */
public final class ScriptFlags {

    private ScriptFlags() {
    }

    /**
     * Whether page commands run with tracing on: the "ScriptTrace" setting.
     */
    public static boolean isEnabled() {
        return Settings.getBoolean("ScriptTrace");
    }
}
