/*
 * Callback that receives the key of each application setting that changes.
 */
package app.settings;

/**
 * Told when an application setting changes.
 */
public interface SettingsListener {
    void settingChanged(String key);
}
