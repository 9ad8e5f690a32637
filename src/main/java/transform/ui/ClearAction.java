/*
 * Button handler that asks the dialog's notice object to show its options for the selected
 * setting, with the dialog as parent, and does nothing while the dialog has no notice.
 */
package transform.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The notice button of the transformation settings dialog: shows the notice's options for the
 * selected setting.
 */
class ClearAction implements ActionListener {
	private final TransformSettingsDialog dialog;

	ClearAction(TransformSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (this.dialog.notice != null) {
			this.dialog.notice.showOptions(this.dialog.getSelectedSetting(), this.dialog);
		}
	}
}
