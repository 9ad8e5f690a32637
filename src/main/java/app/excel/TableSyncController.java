package app.excel;

import java.awt.Component;

import javax.swing.JTable;

import app.etl.Diagram;
import app.matrix.MatrixPanel;
import app.model.ModelRepository;
import app.table.CellLocator;
import app.table.CellTarget;
import app.view.ViewSettings;

/**
 * Installs mouse listeners on the matrix tables and finds the cells under the
 * mouse.
 */
public class TableSyncController {

	final HoverListener hoverListener = new HoverListener(this);
	private final Diagram project;
	final Component owner;
	private final ViewSettings settings;
	private final TableMouseListener mouseListener = new TableMouseListener(this);

	public TableSyncController(Diagram p, ContextUtil owner,
			JTable rowTable, JTable columnTable) {
		this(p, (Component) owner, rowTable, columnTable);
	}


	public TableSyncController(Diagram p, MatrixPanel owner,
			JTable rowTable, JTable columnTable) {
		this(p, (Component) owner, rowTable, columnTable);
	}

	/**
	 * Both public constructors call this one, so owner is always a ContextUtil or a MatrixPanel.
	 * The casts in findCellTarget, findCellState and TableMouseListener rely on that.
	 */
	private TableSyncController(Diagram p, Component owner,
			JTable rowTable, JTable columnTable) {

		this.project = p;
		this.owner = owner;
		this.settings = new ViewSettings(getOptions().getSettings());

		// Listen how mouse moves. This is needed for Ctrl-click navigation
		// and the "hand" cursor.
		TableMouseListener listener = new TableMouseListener(this);
		// The row table listens on its header and the column table on its body, each with its own
		// listener instance.
		rowTable.getTableHeader().addMouseListener(listener);
		rowTable.getTableHeader().addMouseMotionListener(listener);
		
		listener = new TableMouseListener(this);
        columnTable.addMouseListener(listener);
        columnTable.addMouseMotionListener(listener);
	}

	/**
	 * @return
	 */
	public TableMouseListener getMouseListener() {
		// Returns the field instance, not either listener registered in the constructor.
		return mouseListener;
	}


	/**
	 * Finds the cell target under the mouse.
	 * 
	 * @param cmp component currently under the mouse cursor
	 * @return
	 */
	final CellTarget findCellTarget(Component cmp) {
		CellTarget result;
		if (owner instanceof ContextUtil) {
			result = CellLocator.findTarget(((ContextUtil) owner).getController(), cmp, settings);
		} else {
			result = CellLocator.findTarget(((MatrixPanel) owner).getController(), cmp, settings);
		}
		return result;
	}

	/**
	 * Tries to find active column or active row.
	 *
	 * @param cmp component currently under the mouse cursor
	 * @return
	 */
	final CellState findCellState(Component cmp) {
		CellState result = null;
		if (owner instanceof ContextUtil) {
			result = CellLocator.findState(((ContextUtil) owner)
					.getController(), cmp);
		} else {
			result = CellLocator.findState(((MatrixPanel) owner).getController(), cmp);
		}
		return result;
	}

	/**
	 * @return
	 */
	final ModelRepository getOptions() {
		// Used both for the view settings and for navigation on Ctrl-click.
		return project.getProject().getRepository();
	}
}
