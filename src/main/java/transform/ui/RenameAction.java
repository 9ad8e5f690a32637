/*
 * Button handler that only forwards each click to the dialog's renameSetting and ignores the event
 * itself.
 */
package transform.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of the transformation settings dialog that calls renameSetting.
 */
class RenameAction implements ActionListener {
	private final TransformSettingsDialog dialog;

	RenameAction(TransformSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.renameSetting();
	}
}
