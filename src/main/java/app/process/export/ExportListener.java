/*
 * Forwards the Export button's click to the dialog's doExport, which checks the target path and
 * then runs the export.
 */
package app.process.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportListener implements ActionListener {
	final ProcessExportDialog dialog;
	ExportListener(ProcessExportDialog dialog){
		this.dialog = dialog;
	}

	@Override
    public void actionPerformed(ActionEvent e){
		this.dialog.doExport();
    }
}
