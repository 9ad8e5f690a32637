/*
 * Single-selection table of process artifacts backed by a ProcessArtifactTableModel. Adding,
 * removing, selecting and reading the selection all go through that model, and each selection
 * change reaches the empty onSelectionChanged hook through TableSelectionListener.
 */
package app.process.open;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

import app.datatable.ProcessArtifact;
import app.support.DisplayScale;

public class ProcessArtifactTable extends JTable {
	public ProcessArtifactTable() {
		super(new ProcessArtifactTableModel());
		
		ProcessArtifactTableModel model = (ProcessArtifactTableModel) getModel();
		
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		model.installHeader(getTableHeader());
		getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
		
		setAutoResizeMode(AUTO_RESIZE_NEXT_COLUMN);
	}
	
	/**
	 * Gives the first three columns fixed widths of 40, 160 and 60 scaled by the display scale,
	 * and gives the rest of the current table width to the fourth. For example, with unchanged
	 * widths and a 500 pixel table, the last column gets 240. Auto-resize is off meanwhile, so
	 * setting one width does not shift its neighbours.
	 */
	public void fitColumns() {
		int remain = getWidth();
		
		setAutoResizeMode(AUTO_RESIZE_OFF);
		
		TableColumn column = getColumnModel().getColumn(0);
		int w = DisplayScale.getInstance().scale(40);
		column.setWidth(w);
		column.setPreferredWidth(w);
		remain -= w;
		
		column = getColumnModel().getColumn(1);
		w = DisplayScale.getInstance().scale(160);
		column.setWidth(w);
		column.setPreferredWidth(w);
		remain -= w;
		
		column = getColumnModel().getColumn(2);
		w = DisplayScale.getInstance().scale(60);
		column.setWidth(w);
		column.setPreferredWidth(w);
		remain -= w;
		
		column = getColumnModel().getColumn(3);
		column.setWidth(remain);
		column.setPreferredWidth(remain);
		
		setAutoResizeMode(AUTO_RESIZE_NEXT_COLUMN);
	}
	
	public void addItem(ProcessArtifact artifact) {
		((ProcessArtifactTableModel) getModel()).addArtifact(artifact);
	}
	
	public void removeItem(ProcessArtifact artifact) {
		((ProcessArtifactTableModel) getModel()).removeArtifact(artifact);
	}
	
	/**
	 * An artifact that is not in the model, with an index below zero, clears the selection
	 * instead.
	 */
	public void selectItem(ProcessArtifact artifact) {
		int row = ((ProcessArtifactTableModel) getModel()).indexOf(artifact);
		if (row >= 0) {
			this.setRowSelectionInterval(row, row);
		} else {
			clearSelection();
		}
	}
	
	public ProcessArtifact getSelectedItem() {
		int row = getSelectedRow();
		if (row >= 0) {
			return ((ProcessArtifactTableModel) getModel()).getArtifact(row);
		} else {
			return null;
		}
	}
	
	protected void onSelectionChanged() {
		
	}
}
