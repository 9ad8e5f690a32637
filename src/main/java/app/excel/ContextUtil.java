/*
 * Builds a square table of a diagram's shapes, with each row and column an element and a cell
 * marked where a connector joins the row and column elements. Shapes in the expanded set are
 * followed by their children, which are indented in a row header that shares the table's
 * selection. The constructor runs rebuild before the table exists and refresh after the row header
 * exists, and any later change to the expanded set needs rebuild and then refresh before it shows.
 * Column moves, tree selection, the inspector and opening views go through the project context,
 * and static helpers supply labels, "By" texts, localized type names and the table font.
 */
package app.excel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import app.bridge.ProjectContext;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;
import app.diagram.DiagramPane;
import app.etl.Diagram;
import app.i18n.Messages;
import app.icons.IconProvider;
import app.security.Permission;
import v.modelfilter.ModelFilter;
import ui.table.ConfigureAction;
import ui.table.ElementTableModel;
import ui.table.HeaderMouseListener;
import ui.table.ModelTable;
import ui.table.ScrollWheelListener;
import ui.table.StyledCellRenderer;
import v.canvas.DiagramCanvas;

/**
 * The matrix view of a diagram: its shapes as rows and columns, a cell marked where a connector
 * joins the two; the header's menu opens the specification, selects in the tree, shows the view and
 * moves columns. Also the texts and font of the matrix views: element labels, the "By" choices of
 * connector matrices and localized names of model types.
 */
public class ContextUtil extends JPanel {

	/** Shown for an element or text without a name. */
	public static final String EMPTY_LABEL = Messages.get("(Unnamed)");

	/** Labels of the "By" values 0 to 7 of a connector matrix. */
	private static final String[] CONNECTOR_TYPE_LABELS = { "Transitor", "View", "Relationship",
			"Parent-Child", "Classifier", "Reference", "Sub Diagram", "Model Element Property" };

	/** The label of an element: its name, or the empty label when it has none. */
	public static String getLabel(ColumnElement element) {
		// A null element gives the empty label, as does a name that is null or "".
		String name = element == null ? null : element.getName();
		return name == null || name.length() == 0 ? EMPTY_LABEL : name;
	}

	/** The label of a "By" value of a connector matrix, or "" for an unknown value. */
	public static String getConnectorTypeLabel(byte type) {
		// The range check keeps negative bytes and values from 8 upward out of the array: 2 gives
		// the text for "Relationship" and 9 gives "".
		return type >= 0 && type < CONNECTOR_TYPE_LABELS.length ? Messages.get(CONNECTOR_TYPE_LABELS[type]) : "";
	}

	/** The font of the matrix tables. */
	public static Font getTableFont() {
		// The font is read from the look and feel's defaults, and the row header uses it as well.
		return UIManager.getFont("Table.font");
	}

	/**
	 * The name shown for a model type: the text of "prefix.name" where there is one, else the
	 * type's display name; the empty label for no name.
	 */
	public static String displayName(String name, String prefix) {
		if (name == null || name.length() == 0) {
			return EMPTY_LABEL;
		}
		// Without a prefix the name itself is the key; for example, name "Class" with prefix
		// "type" looks up "type.Class".
		String key = prefix == null ? name : prefix + "." + name;
		String text = Messages.get(key);
		// When Messages.get gives the key back, no text exists for it, so the icon provider's
		// display name is used instead.
		return text.equals(key) ? IconProvider.getInstance().getDisplayName(name) : text;
	}

	/** The name shown for the type of a filter, as {@link #displayName}; the empty label for none. */
	public static String formatName(ModelFilter filter, String prefix) {
		return displayName(filter == null ? null : filter.name, prefix);
	}

	/** Same as {@link #displayName}, with "" for no name. */
	public static String localizedName(String name, String language) {
		// The language argument is passed on as the key's prefix.
		return name == null || name.length() == 0 ? "" : displayName(name, language);
	}

	private final ProjectContext context;
	private final Diagram diagram;
	private final DiagramElement[] shapes;
	private final DiagramElement[] connectors;
	/**
	 * Holds the IDs of the shapes whose children are listed after them; it is kept across
	 * rebuilds, so expansion survives a rebuild.
	 */
	private final Set<String> expanded = new HashSet<String>();
	/**
	 * Holds the row and column elements of the last rebuild, in display order.
	 */
	private DiagramElement[] elements;
	/**
	 * Each rebuild replaces the model, and the table shows the new one only after refresh.
	 */
	private ElementTableModel model;
	private final ModelTable table;
	private final JTable rowHeader;

	/**
	 * A matrix of the shapes of the canvas's diagram, against each other; an expanded shape has its
	 * children after it.
	 */
	public ContextUtil(ProjectContext context, DiagramCanvas canvas) {
		super(new BorderLayout());
		this.context = context;
		this.diagram = (Diagram) canvas.getDiagram();
		this.shapes = canvas.getShapes();
		this.connectors = canvas.getConnectors();
		// The table is built on the model, so rebuild has to run first.
		rebuild();
		this.table = new ModelTable(model, this);
		table.setDefaultRenderer(Object.class, new StyledCellRenderer());
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setCellSelectionEnabled(true);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().addMouseListener(new HeaderMouseListener(this));

		this.rowHeader = new JTable();
		rowHeader.setFont(getTableFont());
		// Sharing the table's selection model keeps a row selected in the header and in the matrix
		// at the same time.
		rowHeader.setSelectionModel(table.getSelectionModel());
		rowHeader.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The names get a fixed width of 120 pixels, and the height follows the rows.
		rowHeader.setPreferredScrollableViewportSize(new java.awt.Dimension(120, 0));
		// Refresh sets the model on both the table and the row header, so it can only run once
		// both exist; it also fills in the header's names.
		refresh();
		new TableSyncController(diagram, this, table, rowHeader);

		ConfigureAction configure = new ConfigureAction(table, 0);
		JScrollPane scroll = new JScrollPane();
		// Wheel scrolling is handed to the custom wheel listener in place of the pane's own.
		scroll.setWheelScrollingEnabled(false);
		scroll.addMouseWheelListener(new ScrollWheelListener(scroll));
		scroll.setColumnHeader(configure.getViewport());
		scroll.setViewportView(table);
		scroll.setRowHeaderView(rowHeader);
		scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, new JButton(configure));
		// Sets the configure viewport's height to the table header's preferred height.
		configure.getViewport().setHeight(table.getTableHeader().getPreferredSize().height);
		add(scroll, BorderLayout.CENTER);
	}

	/** The matrix itself: it keeps the row and column elements and rebuilds them. */
	public ContextUtil getController() {
		return this;
	}

	/**
	 * Lists the rows and columns anew: the shapes, each expanded one followed by its children, and
	 * the cells between them.
	 */
	public void rebuild() {
		List<DiagramElement> list = new ArrayList<DiagramElement>();
		for (DiagramElement shape : shapes) {
			// Each shape adds itself and, if it is expanded, its children recursively, in
			// depth-first order.
			add(list, shape);
		}
		elements = list.toArray(new DiagramElement[list.size()]);
		// Every cell starts unmarked, so a cell without a connector never holds null.
		CellValue[][] cells = new CellValue[elements.length][elements.length];
		for (int i = 0; i < elements.length; i++) {
			for (int j = 0; j < elements.length; j++) {
				cells[i][j] = new CellValue(false, null, false);
			}
		}
		for (DiagramElement connector : connectors) {
			// Endpoints are matched by identity among the listed elements. An endpoint that is not
			// listed, such as a child of a collapsed shape, gives -1, and the connector is
			// skipped.
			int from = indexOf(elements, connector.getModelPropertyAsMetaModelElement("from"));
			int to = indexOf(elements, connector.getModelPropertyAsMetaModelElement("to"));
			if (from < 0 || to < 0) {
				continue;
			}
			cells[from][to] = new CellValue(true, connector.getModelType(), false);
			// The mirror cell is marked reversed only while it is empty, so a connector going the
			// other way keeps its forward mark: with A to B and B to A, both cells end up forward
			// in either order.
			if (!cells[to][from].isMarked()) {
				cells[to][from] = new CellValue(true, connector.getModelType(), true);
			}
		}
		// Rows and columns use the same array, which keeps the matrix square.
		model = new ElementTableModel(elements, elements, cells);
	}

	private void add(List<DiagramElement> list, DiagramElement element) {
		list.add(element);
		// Expansion is looked up by ID, so it applies to an element at any depth of the recursion.
		if (expanded.contains(element.getId())) {
			for (DiagramElement child : element.toChildrenArray()) {
				add(list, child);
			}
		}
	}

	/** Shows the rows and columns of the last rebuild. */
	public void refresh() {
		// Shows the model of the last rebuild; calling refresh without a rebuild shows the same
		// rows again.
		table.setModel(model);
		// Builds a read-only, one-column model of names for the row header.
		DefaultTableModel names = new DefaultTableModel(0, 1) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		for (ColumnElement element : model.getRowElements()) {
			// Each name is prefixed by its indentation; for example, a child of a top-level shape
			// gets four spaces.
			names.addRow(new Object[] { depth(element) + getLabel(element) });
		}
		rowHeader.setModel(names);
	}

	private String depth(ColumnElement element) {
		StringBuilder indent = new StringBuilder();
		// Counts the ancestors between the element and the diagram. A shape whose parent is the
		// diagram gets no indent and its child gets one step of four spaces; a chain that never
		// meets the diagram counts up to the root.
		for (DiagramElement e = element.getMetaModelElement().getParent(); e != null && e != diagram; e = e.getParent()) {
			indent.append("    ");
		}
		return indent.toString();
	}

	public ColumnElement[] getColumnElements() {
		return model.getColumnElements();
	}

	public ColumnElement[] getRowElements() {
		return model.getRowElements();
	}

	boolean isExpanded(ColumnElement element) {
		return expanded.contains(element.getId());
	}

	/**
	 * Only changes the set; rebuild and refresh have to follow before the matrix shows the change.
	 */
	void setExpanded(ColumnElement element, boolean expand) {
		if (expand) {
			expanded.add(element.getId());
		} else {
			expanded.remove(element.getId());
		}
	}

	public JTable getMainTable() {
		return table;
	}

	public JTable getRowHeaderTable() {
		return rowHeader;
	}

	/**
	 * Compares by identity rather than equals, so only the very objects in the array match;
	 * returns -1 when the element is absent.
	 */
	private static int indexOf(DiagramElement[] shapes, MetaModelElement element) {
		for (int i = 0; i < shapes.length; i++) {
			if (shapes[i] == element) {
				return i;
			}
		}
		return -1;
	}

	/** Opens the matrix of the diagram on the canvas in a tab of the main window. */
	public static void show(ProjectContext context, DiagramCanvas canvas) {
		// Without a canvas there is no diagram to show, so only a message is shown.
		if (canvas == null) {
			app.ui.Dialogs.showMessage(context.getMainFrame(), Messages.get("Open a diagram first."));
			return;
		}
		ContextUtil panel = new ContextUtil(context, canvas);
		// The tab title is the "Matrix" text, a colon and the diagram's display name.
		context.getMainFrame().getTabManager().show(Messages.get("Matrix") + ": " + panel.getDiagram().getDisplayName(), panel);
	}

	public JTable getTable() {
		return table;
	}

	public ElementTableModel getModel() {
		return model;
	}

	/** The diagrams of the main window, which show the elements' views. */
	public DiagramPane getViews() {
		return context.getDiagramPane();
	}

	public Diagram getDiagram() {
		return diagram;
	}

	/** TRUE while the diagram may be changed: columns may then be moved and resized. */
	public boolean isEditable() {
		return diagram.canModify();
	}

	public Permission getPermission() {
		// Makes a new permission over the diagram's model repository on each call.
		return new Permission(diagram.getModelRepository());
	}

	/** Moves the selected columns one place left. */
	public void moveLeft() {
		moveSelected(-1);
	}

	/** Moves the selected columns one place right. */
	public void moveRight() {
		moveSelected(1);
	}

	private void moveSelected(int step) {
		int[] selected = table.getSelectedColumns();
		// The whole move is refused when the block would pass either edge; for example, with
		// columns 0 and 1 selected, moving left does nothing. The selected indices come in
		// ascending order, so the first and the last are the edges.
		if (selected.length > 0 && (selected[0] + step < 0 || selected[selected.length - 1] + step >= table.getColumnCount())) {
			return;
		}
		List<Integer> moved = new ArrayList<Integer>();
		for (int k = 0; k < selected.length; k++) {
			// Columns are moved starting from the edge they move towards, so a moved column never
			// lands on a selected one that has not moved yet: for 2 and 3 moving right, 3 goes to
			// 4 and then 2 goes to 3.
			int i = step < 0 ? selected[k] : selected[selected.length - 1 - k];
			model.moveColumn(i, i + step);
			moved.add(i + step);
		}
		// The selection is set again at the new places, so repeated moves carry the same columns
		// along.
		table.clearSelection();
		for (int i : moved) {
			table.addColumnSelectionInterval(i, i);
		}
		diagram.revertResize();
	}

	/** Shows the element in the model tree and its properties in the inspector. */
	public void openSpecification(DiagramElement element) {
		// The element is selected in the tree before the inspector opens; it is not passed to the
		// inspector directly.
		selectInTree(new DiagramElement[] { element });
		context.openInspector();
	}

	public void selectInTree(DiagramElement[] elements) {
		context.getTreePane().select(elements);
	}

	/** Opens the diagram the element is drawn on, with the element selected. */
	public void showView(DiagramElement element) {
		// Opens the element's parent diagram, and the element is selected on what that call
		// returns.
		context.getDiagramPane().openDiagram(element.getParent()).setSelected(element);
	}
}
