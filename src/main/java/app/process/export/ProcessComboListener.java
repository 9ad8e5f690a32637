/*
 * Re-runs the dialog's refreshControls on every item state change of the process combo, so the
 * buttons and path field follow the selection.
 */
package app.process.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ProcessComboListener implements ItemListener {
	final ProcessExportDialog dialog;
	ProcessComboListener(ProcessExportDialog dialog){
		this.dialog = dialog;
	}

	@Override
    public void itemStateChanged(ItemEvent event){
		this.dialog.refreshControls();
    }
}
