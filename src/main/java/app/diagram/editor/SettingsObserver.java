/*
 * Any setting change, whatever its key, makes the owner panel redisplay through
 * updateDisplay(true).
 */
package app.diagram.editor;

import app.settings.SettingsListener;

/**
 * Shows the panel again when an application setting changes.
 */
class SettingsObserver implements SettingsListener {
    final DiagramEditorPanel owner;

    SettingsObserver(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void settingChanged(String key) {
        this.owner.updateDisplay(true);
    }
}
