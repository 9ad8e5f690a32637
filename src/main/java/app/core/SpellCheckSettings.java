/*
 * Reads the spell-check switch and language from the shared settings on every call, with no
 * caching.
 */
package app.core;

import app.support.Settings;

/**
 * The spell-check settings: on or off (setting "SpellCheckEnabled") and the language code
 * (setting "SpellCheckLanguage", 0 for standard English).
 */
public class SpellCheckSettings {

    public boolean isEnabled() {
        return Settings.getBoolean("SpellCheckEnabled");
    }

    public int getLanguage() {
        // 0 is returned when the language setting is absent.
        return Settings.getInt("SpellCheckLanguage", 0);
    }
}
