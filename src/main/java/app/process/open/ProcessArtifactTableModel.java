/*
 * Backs a JTable with an in-memory list of process artifacts. Adding and removing rows fires the
 * matching table events, so a view stays in step with the list. Cell values are computed from the
 * artifact on each read, and column titles are translated through Messages.
 */
package app.process.open;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

import app.datatable.DiagramElement;
import app.datatable.ProcessArtifact;
import app.i18n.Messages;

/**
 * The rows of the process artifact table, one per artifact: its number, its name, its model type
 * and the name of the process it stands for.
 */
public class ProcessArtifactTableModel extends AbstractTableModel {
	private static final String[] COLUMNS = { "No.", "Name", "Type", "Process" };

	private final List<ProcessArtifact> artifacts = new ArrayList<ProcessArtifact>();

	/** Shows the column names in the header; the header is not reordered. */
	public void installHeader(JTableHeader header) {
		header.setReorderingAllowed(false);
	}

	public void addArtifact(ProcessArtifact artifact) {
		this.artifacts.add(artifact);
		// The artifact is always appended, so the inserted row is the last index, size minus one.
		fireTableRowsInserted(this.artifacts.size() - 1, this.artifacts.size() - 1);
	}

	public void removeArtifact(ProcessArtifact artifact) {
		// The lookup uses the list's equals-based indexOf, so only the first equal artifact is
		// removed. An unknown artifact is ignored and no event is fired.
		int row = indexOf(artifact);
		if (row >= 0) {
			this.artifacts.remove(row);
			fireTableRowsDeleted(row, row);
		}
	}

	/** The row of the artifact, or -1. */
	public int indexOf(ProcessArtifact artifact) {
		return this.artifacts.indexOf(artifact);
	}

	public ProcessArtifact getArtifact(int row) {
		return this.artifacts.get(row);
	}

	public int getRowCount() {
		return this.artifacts.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return Messages.get(COLUMNS[column]);
	}

	public Object getValueAt(int row, int column) {
		ProcessArtifact artifact = this.artifacts.get(row);
		switch (column) {
		case 0:
			// The number is the one-based row position, not a stored id, so it shifts when earlier
			// rows are removed.
			return Integer.valueOf(row + 1);
		case 1:
			return artifact.getName();
		case 2:
			return artifact.getModelType();
		default:
			// Every column from 3 on falls through to the process name, which is empty when the
			// artifact has no target.
			DiagramElement target = artifact.getTarget();
			return target == null ? "" : target.getName();
		}
	}
}
