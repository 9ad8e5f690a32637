/*
 * Forwards every selection event of a ProcessArtifactTable to its onSelectionChanged hook, so
 * subclasses can react by overriding that method.
 */
package app.process.open;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {
	final ProcessArtifactTable table;
	
	TableSelectionListener(ProcessArtifactTable table) {
		this.table = table;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		table.onSelectionChanged();
	}
}
