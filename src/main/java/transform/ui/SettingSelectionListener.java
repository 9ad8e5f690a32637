/*
 * Item listener that refreshes the dialog when a setting is chosen.
 */
package transform.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the setting chosen in the dialog's combo.
 */
class SettingSelectionListener implements ItemListener {
	private final TransformSettingsDialog dialog;

	SettingSelectionListener(TransformSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// A change of choice fires a DESELECTED event for the old item and a SELECTED event for
		// the new one, so testing for SELECTED refreshes the dialog only once.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			this.dialog.refreshState();
		}
	}
}
