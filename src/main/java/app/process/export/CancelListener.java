/*
 * Routes the Cancel button's click to the dialog's cancelDialog, which closes the dialog with
 * result 2.
 */
package app.process.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
	final ProcessExportDialog dialog;
	CancelListener(ProcessExportDialog dialog){
		this.dialog = dialog;
	}

	@Override
    public void actionPerformed(ActionEvent e){
		this.dialog.cancelDialog();
    }
}
