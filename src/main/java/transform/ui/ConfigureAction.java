/*
 * Button handler that only forwards each click to the dialog's addInitialSetting, the same call
 * CreateAction makes, and ignores the event itself.
 */
package transform.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of the transformation settings dialog that calls addInitialSetting.
 */
class ConfigureAction implements ActionListener {
	private final TransformSettingsDialog dialog;

	ConfigureAction(TransformSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.addInitialSetting();
	}
}
