/*
 * Handles mouse input on the matrix tables for a TableSyncController. A plain click toggles the
 * expandable row or column under the pointer and rebuilds the matrix, a Ctrl-release navigates to
 * the cell's target, and a Ctrl-hover shows a hand cursor. Entering or leaving a table or header
 * attaches or detaches the shared hover listener as a global key listener. The panel reached
 * through owner.owner is treated as a ContextUtil if it is one and cast to MatrixPanel otherwise.
 */
package app.excel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.datatable.ColumnElement;
import app.matrix.MatrixPanel;
import app.table.CellTarget;
import v.modelfilter.ViewSupport;

/**
 * Basic {@link MouseListener} implementation that listens to the table.
 * 
 * <p>
 * It toggles rows and columns on click, shows the "hand" cursor and navigates
 * on Ctrl-click.
 * </p>
 */
class TableMouseListener implements MouseListener, MouseMotionListener {
	/**
	 * Gives access to the panel, the hover listener and the cell lookups shared by the
	 * controller's listeners.
	 */
	final TableSyncController owner;

	TableMouseListener(TableSyncController owner) {
		this.owner = owner;
	}

	/**
	 * Toggles the clicked row or column and keeps the current column widths
	 * and row heights.
	 */
	public void mouseClicked(MouseEvent e) {
		
		// True for any click with no Shift, Alt or Ctrl held, whichever component raised it.
		boolean isClickOnColumn = !e.isShiftDown() && !e.isAltDown() && !e.isControlDown();	
		if (isClickOnColumn) {
			
			Component cmp = e.getComponent();
			CellState ci = owner.findCellState(cmp);
			
			if (ci != null && ci.isExpandable()) {
				
				boolean newState = !ci.isExpanded();
				ci.setExpanded(newState);
				
				JTable rxx;
				JTable lxx;
				ColumnElement[] columns;
				ColumnElement[] rows;				
				if (owner.owner instanceof ContextUtil) {
					ContextUtil owner2 = (ContextUtil) owner.owner;
					rxx = owner2.getMainTable();
					lxx = owner2.getRowHeaderTable();
					
					columns = owner2.getController().getColumnElements();
					rows = owner2.getController().getRowElements();
				} else {
					MatrixPanel owner2 = (MatrixPanel) owner.owner;
					rxx = owner2.getMainTable();
					lxx = owner2.getRowHeaderTable();
					
					columns = owner2.getController().getColumnElements();
					rows = owner2.getController().getRowElements();
				}
				
				TableColumnModel cm = rxx.getColumnModel();

				// Sizes are keyed by element id, pairing each element with the table column or row
				// at the same index. This is because the rebuild can add, remove or reorder rows
				// and columns.
				Map<String, Integer> columnWidths = new HashMap<String, Integer>();
				Map<String, Integer> rowWidths = new HashMap<String, Integer>();
				if (columns != null) {
					int i = -1;
					int len = columns.length;
					for (i = 0; i < len; i++) {
						columnWidths.put(columns[i].getId(), new Integer(cm.getColumn(i).getWidth()));
					}
				}				
				if (rows != null) {
					int i = -1;
					int len = rows.length;
					for (i = 0; i < len; i++) {
						rowWidths.put(rows[i].getId(), new Integer(rxx.getRowHeight(i)));
					}
				}
				
				
				// Rebuild and refresh, then reread the element lists so the saved sizes are
				// matched against the new layout.
				if (owner.owner instanceof ContextUtil) {
					ContextUtil owner2 = (ContextUtil) owner.owner;
					owner2.getController().rebuild();
					
					owner2.refresh();
					
					columns = owner2.getController().getColumnElements();
					rows = owner2.getController().getRowElements();
				} else {
					MatrixPanel owner2 = (MatrixPanel) owner.owner;
					owner2.getController().rebuild();
										
					owner2.refresh();
					
					columns = owner2.getController().getColumnElements();
					rows = owner2.getController().getRowElements();
				}

				
				if (columns != null) {
					int i = -1;

					// Each element still present gets back its old width, and new elements keep
					// the default. For example, if column X moved from index 2 to 3, index 3
					// receives X's saved width.
					for (ColumnElement c : columns) {
						i++;
						Integer w = columnWidths.get(c.getId());
						if (w != null) {
							TableColumn col = cm.getColumn(i);
							col.setWidth(w.intValue());
							col.setPreferredWidth(w.intValue());
						}
					}
				}
				if (rows != null) {
					int i = -1;
					for (ColumnElement c : rows) {
						i++;
						Integer w = rowWidths.get(c.getId());
						if (w != null) {
							int h = w.intValue();

							// Both tables get the same height so the row header stays aligned with
							// the main table's rows.
							rxx.setRowHeight(i, h);
							lxx.setRowHeight(i, h);
						}
					}
				}
			}
		}
	}

	/**
	 * Registers the hover listener for key events.
	 */
	public void mouseEntered(MouseEvent e) {
		Component comp = e.getComponent();
		if (comp instanceof JTable) {
			// The hover listener is registered with the toolkit for key events while the pointer
			// is over this component, and mouseExited removes it again.
			owner.hoverListener.attachTable((JTable) comp);
			Toolkit.getDefaultToolkit().addAWTEventListener(owner.hoverListener,
					AWTEvent.KEY_EVENT_MASK);
		} else 
		if (comp instanceof JTableHeader) {
			owner.hoverListener.attachHeader((JTableHeader) comp);
			Toolkit.getDefaultToolkit().addAWTEventListener(owner.hoverListener,
					AWTEvent.KEY_EVENT_MASK);
		}
	}

	/**
	 * Removes AWT Listener
	 */
	public void mouseExited(MouseEvent e) {
		Component comp = e.getComponent();
		if (comp instanceof JTable) {
			owner.hoverListener.detachTable((JTable) comp);
			Toolkit.getDefaultToolkit().removeAWTEventListener(
					owner.hoverListener);
		} else
		if (comp instanceof JTableHeader) {
			owner.hoverListener.detachHeader((JTableHeader) comp);
			Toolkit.getDefaultToolkit().removeAWTEventListener(
					owner.hoverListener);
		}
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
		// Navigation runs on release with Ctrl held, but not on a popup trigger. It passes the
		// repository settings and the source component.
		if (!e.isPopupTrigger() && e.isControlDown()) {
			try {
				CellTarget cell = owner.findCellTarget(e.getComponent());
				if (cell != null) {
					ViewSupport.navigate(cell.target,
							cell.context, owner.getOptions().getSettings(), true, e
									.getComponent());
				}
			} catch (Exception ex) {
			}
		}
	}

	public void mouseDragged(MouseEvent e) {

	}

    public synchronized void mouseMoved(MouseEvent e) {
		// The cursor is a hand only while Ctrl is held over a cell that has a target. Every other
		// move resets it to the default.
		if (e.isControlDown()) {
			CellTarget cell = owner.findCellTarget(e
					.getComponent());
			if (cell != null) {
				e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			} else {
				e.getComponent().setCursor(Cursor.getDefaultCursor());
			}
		} else {
			e.getComponent().setCursor(Cursor.getDefaultCursor());
		}
    }
	
}
