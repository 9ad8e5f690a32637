/*
 * Shows model elements as a JTable with one row per element and one column per property. Every
 * cell read, edit check and write asks the ColumnController first and uses the grid's own rules
 * only when the controller gives no answer. Rows are the repository's elements of the filters'
 * model types, limited to descendants of the root when there is one. The columns are defaults
 * derived from the rows until setColumns or Configure Column fixes them. GridModel indexes the
 * shared rows and columns arrays directly, and the grid refreshes on every repository change until
 * dispose.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import app.columns.ColumnDefinition;
import app.commands.MenuGroup;
import app.commands.ToolbarBuilder;
import app.datatable.BooleanChoices;
import app.datatable.DiagramElement;
import app.datatable.RuleElement;
import app.edit.EditContext;
import app.edit.EditSession;
import app.etl.ColumnScope;
import app.etl.TableKind;
import app.fieldrules.ModelFieldSupport;
import app.fieldview.FieldView;
import app.fieldview.FieldViewOptions;
import app.grid.ColumnController;
import app.grid.Outcome;
import app.i18n.Messages;
import app.model.ModelRepository;
import app.spec.ElementType;
import app.properties.PropertyAccess;
import app.properties.PropertyDescriptor;
import app.row.EditorSpec;
import app.row.EditorType;
import app.selection.SelectionJobs;
import app.team.ModelFields;
import app.ui.property.ColumnConfigDialog;
import app.util.DateFormats;
import app.values.ValueType;
import app.toolbar.ToolbarItem;
import app.view.ColumnInfo;
import app.view.ColumnSet;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;
import app.welbevia.SyncResult;
import app.welbevia.WebModel;
import v.modelfilter.ModelFilter;

/**
 * A grid of model elements: one row for each element of the grid's model types under its root
 * (or in the whole project), one column for each property. The column controller gives each
 * model type its handlers, which decide the cell editors and renderers, the edits, the toolbar
 * and the menus; every accepted edit is one undoable step.
 */
public class Grid extends JPanel
{
    /** The toolbar above the table. */
    public final JToolBar toolbar = new JToolBar();

    private final ModelRepository repository;
    private final DiagramElement root;
    private final ModelFilter[] filters;
    private final ColumnController controller;
    /**
     * Shared with the controller, which builds the column models and renderers from these
     * properties; it starts with no columns.
     */
    private final ColumnSet columns = new ColumnSet(new PropertyDescriptor[0]);
    private final GridModel model = new GridModel();
    private final JTable table = new JTable(this.model)
    {
        // A web model's Property cell gets the field editor, chosen by the same fieldView call
        // that valueOf and isEditable use. View indexes are converted to model indexes before the
        // lookups.
        @Override
        public javax.swing.table.TableCellEditor getCellEditor(int row, int column)
        {
            // a web model's field is edited as its field view asks: a date, a reference or references
            return fieldView(getRowElement(convertRowIndexToModel(row)), Grid.this.columns.getProperties()[convertColumnIndexToModel(column)]) != null
                    ? new app.table.ModelFieldCellEditor(Grid.this) : super.getCellEditor(row, column);
        }
    };
    private final ToolbarBuilder toolbarBuilder = new ToolbarBuilder();
    /**
     * Filled by configureColumn for custom property columns, keyed by the property's key, and
     * handed out through getPropertyRegistry.
     */
    private final Map<String, EditorSpec> propertyRegistry = new HashMap<String, EditorSpec>();
    /**
     * Kept in a field so that dispose removes the very object the constructor added; a second
     * this::refresh would be a different object.
     */
    private final Runnable changeListener = this::refresh;
    private final TableKind kind = TableKind.etl;
    /**
     * Indexed by model row. Only reload replaces it, always as a whole array.
     */
    private DiagramElement[] rows = new DiagramElement[0];
    private boolean readOnly;
    /**
     * Becomes true after setColumns; from then on reload keeps the chosen columns instead of
     * recomputing the defaults.
     */
    private boolean customColumns;
    /**
     * Set only by open. It stays null for a grid made with the constructor alone, and then Open
     * Specification and Show View do nothing.
     */
    private app.bridge.ProjectContext projectContext;

    /**
     * A grid of the elements of the model types.
     *
     * @param root the element whose children are the rows, or null for all elements of the types
     */
    public Grid(ModelRepository repository, DiagramElement root, ModelFilter[] filters)
    {
        super(new BorderLayout());
        this.repository = repository;
        this.root = root;
        this.filters = filters;
        // The controller must exist before reload, which calls it to build columns and renderers.
        this.controller = new ColumnController(this);
        this.controller.setElementTypes(filters);
        // The columns come from the controller's ColumnInfo objects in applyColumns, so JTable
        // must not create its own columns from the model.
        this.table.setAutoCreateColumnsFromModel(false);
        this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Every selection change lets the controller adjust the toolbar to the newly selected
        // elements.
        this.table.getSelectionModel().addListSelectionListener(e -> updateToolbar());
        this.table.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                showMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                showMenu(e);
            }
        });
        this.toolbar.setFloatable(false);
        // New runs the controller's action inside one edit-session transaction and passes it the
        // pressed button as the component.
        addCommand("CreateModel", "New", e -> inTransaction(() -> this.controller.invokeAction((Component) e.getSource())));
        addCommand("OpenSpec", "Open Specification", e -> openSpecification());
        addCommand("ShowView", "Show View", e -> showView());
        // Visualize and Show View both run showView.
        addCommand("Visualize", "Visualize", e -> showView());
        addCommand("ConfigColumn", "Configure Column", e -> configureColumn());
        addCommand("Refresh", "Refresh", e -> refresh());
        add(this.toolbar, BorderLayout.NORTH);
        add(new JScrollPane(this.table), BorderLayout.CENTER);
        // Registered before the first load, so every later change calls refresh until dispose
        // removes the listener.
        repository.addChangeListener(this.changeListener);
        reload();
        // The toolbar shows whatever collectActions answers for the builder that addCommand
        // filled. This runs after reload, so rows and columns are already in place.
        for (ToolbarItem item : this.controller.collectActions(this.toolbarBuilder)) {
            this.toolbar.add(item);
        }
        updateToolbar();
    }

    /** Opens a grid of the elements of the model types in a tab of the main window. */
    public static Grid open(app.bridge.ProjectContext context, ModelRepository repository, DiagramElement root, ModelFilter[] filters)
    {
        Grid grid = new Grid(repository, root, filters);
        // Set after construction, so the constructor's first reload runs without a project
        // context.
        grid.projectContext = context;
        // The tab title is the localized "Grid" with a colon, followed by the filters' display
        // names; if that text is "Grid", filters named Epic and Sprint give "Grid: Epic Sprint".
        StringBuilder title = new StringBuilder(Messages.get("Grid") + ":");
        for (ModelFilter filter : filters) {
            title.append(' ').append(filter.getDisplayName());
        }
        context.getMainFrame().getTabManager().show(title.toString(), grid);
        return grid;
    }

    /**
     * Asks for a model type and opens the grid of its elements: those under the root, or all of
     * the project's when no root is given.
     */
    public static Grid choose(app.bridge.ProjectContext context, ModelRepository repository, DiagramElement root)
    {
        // The choices are GRID_TYPES plus every model type found in the project; the TreeSet sorts
        // them and drops duplicates.
        java.util.Set<String> types = new java.util.TreeSet<String>(java.util.Arrays.asList(GRID_TYPES));
        for (DiagramElement element : repository.getAllElements()) {
            types.add(element.getModelType());
        }
        javax.swing.JComboBox<String> type = new javax.swing.JComboBox<String>(types.toArray(new String[types.size()]));
        // Editable, so the user can type a type that is not listed, or several types separated by
        // commas.
        type.setEditable(true);
        int answer = javax.swing.JOptionPane.showConfirmDialog(context.getMainFrame(), type,
                Messages.get("Model Element Grid"), javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);
        // The editor's current text is read instead of the selected item, so typed text counts
        // even if it was never committed.
        Object chosen = type.getEditor().getItem();
        // Cancel, closing the dialog, or blank text opens nothing and answers null.
        if (answer != javax.swing.JOptionPane.OK_OPTION || chosen == null || chosen.toString().trim().length() == 0) {
            return null;
        }
        // several types, separated by commas, share the grid
        List<ModelFilter> filters = new ArrayList<ModelFilter>();
        // For example "Epic, Sprint," gives filters for Epic and Sprint, and empty pieces are
        // skipped. Text made only of commas passes the blank check and opens a grid with no
        // filters, and so with no rows.
        for (String modelType : chosen.toString().split(",")) {
            if (modelType.trim().length() > 0) {
                filters.add(ModelFilter.ofBuiltIn(modelType.trim()));
            }
        }
        // an element of a chosen type stands for its container: the grid shows it with its siblings
        DiagramElement container = (root != null && filters.contains(ModelFilter.ofElement(root))) ? root.getParent() : root;
        return open(context, repository, container, filters.toArray(new ModelFilter[filters.size()]));
    }

    /** The model types that the grid's field rules and editors serve. */
    private static final String[] GRID_TYPES = { "BusinessRule", "Epic", "Member", "Release", "Sprint", "SprintTeam",
            "SprintTeamMember", "Team", "TeamMember", "TmTask", "UserActivity", "UserStory", "UserTask" };

    /** Runs the work as one undoable edit. */
    private static void inTransaction(Runnable work)
    {
        // With no current session the work runs outside any transaction. The commit is in finally,
        // so work that throws still commits whatever it changed.
        EditSession session = EditSession.getCurrent();
        if (session != null) {
            session.begin();
        }
        try {
            work.run();
        } finally {
            if (session != null) {
                session.commit();
            }
        }
    }

    private void addCommand(String id, String label, java.awt.event.ActionListener listener)
    {
        JButton button = new JButton(Messages.get(label));
        // The button is not focusable, so a click does not take keyboard focus from the table.
        button.setFocusable(false);
        button.addActionListener(listener);
        // The button is not put on the toolbar here; it goes into the builder under its id, in the
        // "Grid" group, and the constructor later takes the toolbar items from that builder.
        this.toolbarBuilder.addItem(id, button, false, "Grid");
    }

    public ColumnController getColumnController()
    {
        return this.controller;
    }

    public ModelRepository getRepository()
    {
        return this.repository;
    }

    /** The settings of the grid's table, which tell its kind. */
    public Grid getTableSettings()
    {
        // The grid serves as its own settings object; callers read getKind from it, which always
        // answers TableKind.etl.
        return this;
    }

    public TableKind getKind()
    {
        return this.kind;
    }

    /** The editors registered for custom properties, by key. */
    public Map<String, EditorSpec> getPropertyRegistry()
    {
        return this.propertyRegistry;
    }

    public JTable getTable()
    {
        return this.table;
    }

    public ColumnSet getColumns()
    {
        return this.columns;
    }

    /** Whether the grid's menus may open: while the grid is enabled. */
    public Grid getMenuPolicy()
    {
        // The grid serves as its own menu policy, so the isEnabled that callers ask is the grid's
        // own JComponent flag.
        return this;
    }

    public DiagramElement getRoot()
    {
        return this.root;
    }

    /** The type of the root, or null for a grid of the whole project. */
    public ModelFilter getRootType()
    {
        // Null for a grid of the whole project; otherwise the filter of the root's own type.
        return this.root == null ? null : ModelFilter.ofElement(this.root);
    }

    public ModelFilter[] getFilters()
    {
        return this.filters;
    }

    public boolean isReadOnly()
    {
        // The current edit session is asked on every call, so the grid can become read-only
        // without any call to setReadOnly.
        return this.readOnly || (EditSession.getCurrent() != null && EditSession.getCurrent().isReadOnly());
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public boolean isToolbarVisible()
    {
        return this.toolbar.isVisible();
    }

    /** The selected rows. */
    public Selection getSelection()
    {
        return new Selection(getSelectedElements());
    }

    public DiagramElement[] getSelectedElements()
    {
        int[] selected = this.table.getSelectedRows();
        DiagramElement[] elements = new DiagramElement[selected.length];
        for (int i = 0; i < selected.length; i++) {
            // Each selected view row is mapped to its model row before rows is indexed; the result
            // keeps the ascending view order of getSelectedRows.
            elements[i] = this.rows[this.table.convertRowIndexToModel(selected[i])];
        }
        return elements;
    }

    /** The element of the row. */
    public DiagramElement getRowElement(int row)
    {
        // The row is a model index; a caller that holds a view index must convert it first, as
        // getCellEditor does.
        return this.rows[row];
    }

    /** Selects the rows of the elements. */
    public void select(DiagramElement[] elements)
    {
        // The selection is cleared first. Rows are then matched by identity, so an element that is
        // not among the current rows selects nothing.
        this.table.clearSelection();
        for (DiagramElement element : elements) {
            for (int i = 0; i < this.rows.length; i++) {
                if (this.rows[i] == element) {
                    int view = this.table.convertRowIndexToView(i);
                    this.table.addRowSelectionInterval(view, view);
                }
            }
        }
    }

    /** Sets the columns, keeping the rows, and has the handlers configure them. */
    public void setColumns(PropertyDescriptor[] properties)
    {
        // Marks the columns as chosen, so later reloads no longer replace them with the defaults.
        this.customColumns = true;
        applyColumns(properties);
    }

    private void applyColumns(PropertyDescriptor[] properties)
    {
        // The shared ColumnSet is updated first, because the controller builds the new column
        // models from it.
        this.columns.setProperties(properties);
        // The old columns are removed one at a time from the front, because TableColumnModel has
        // no clear method.
        while (this.table.getColumnModel().getColumnCount() > 0) {
            this.table.getColumnModel().removeColumn(this.table.getColumnModel().getColumn(0));
        }
        // Tells the table that the column count changed; with automatic creation off, the table
        // adds no columns of its own.
        this.model.fireTableStructureChanged();
        for (ColumnInfo column : this.controller.createColumnModels()) {
            this.table.addColumn(column);
        }
        int count = properties.length;
        if (count > 0) {
            // many columns keep their widths and scroll sideways; a few share the grid's width
            this.table.setAutoResizeMode(count > 8 ? JTable.AUTO_RESIZE_OFF : JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            // Each column gets at least 100 pixels: 12 columns in a 600-pixel grid share 1200, and
            // a grid not yet laid out, with width 0, still gets count × 100.
            this.controller.distributeColumnWidths(this.table, this.columns, Math.max(getWidth(), count * 100));
        }
        // Renderers are configured last, once the columns they apply to exist.
        this.controller.configureRenderers(this);
    }

    /** Reads the rows again, and the default columns of their types while no columns were set. */
    public void reload()
    {
        // The rows are read first, because the default columns depend on what kinds of rows there
        // are.
        this.rows = collectRows();
        if (!this.customColumns) {
            PropertyDescriptor[] defaults = defaultColumns();
            // The defaults replace the columns only when their count differs. For example, current
            // columns name, description, ruleText and new defaults name, description, references
            // both number three, so the old columns stay.
            if (defaults.length != this.columns.getProperties().length) {
                applyColumns(defaults);
            }
        }
        // Fired in every case, so the table reads every cell again from the new rows.
        this.model.fireTableDataChanged();
    }

    /** Reads the rows again, keeping the selection. */
    public void refresh()
    {
        // Skipped while a cell editor is open, so rows are not swapped out under the editor; a
        // change that arrives then shows only at the next refresh.
        if (this.table.isEditing()) {
            return;
        }
        // The selection is saved as elements, because reload may move or drop rows; select finds
        // them again by identity.
        DiagramElement[] selected = getSelectedElements();
        reload();
        select(selected);
    }

    private DiagramElement[] collectRows()
    {
        List<DiagramElement> result = new ArrayList<DiagramElement>();
        // Rows are grouped by filter, in filter order. An element matched by two filters of the
        // same type shows up twice.
        for (ModelFilter filter : this.filters) {
            for (DiagramElement element : this.repository.findElements(filter.getModelType())) {
                // isUnder accepts only strict descendants, at any depth, so the root itself is
                // never a row even when its type is among the filters.
                if (this.root == null || isUnder(element, this.root)) {
                    result.add(element);
                }
            }
        }
        return result.toArray(new DiagramElement[result.size()]);
    }

    private static boolean isUnder(DiagramElement element, DiagramElement root)
    {
        // Walks the whole parent chain upward and compares parents by identity.
        for (DiagramElement parent = element.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == root) {
                return true;
            }
        }
        return false;
    }

    /** Name and description, the rule text of business rules, and the fields that a web model of the grid's types shows. */
    private PropertyDescriptor[] defaultColumns()
    {
        // The LinkedHashMap keeps columns in the order first seen and drops repeated names, so a
        // web model field called "description" adds no second Description column.
        Map<String, PropertyDescriptor> result = new LinkedHashMap<String, PropertyDescriptor>();
        result.put("name", new PropertyDescriptor(ElementType.Property, "name", Messages.get("Name")));
        result.put("description", new PropertyDescriptor(ElementType.Property, "description", Messages.get("Description")));
        for (DiagramElement row : this.rows) {
            // Each extra column is added when the first row of its kind is met, so where it
            // appears depends on the order of the rows.
            if (row instanceof RuleElement && !result.containsKey("ruleText")) {
                result.put("ruleText", new PropertyDescriptor(ElementType.Property, "ruleText", Messages.get("Rule")));
            }
            if (row instanceof app.datatable.UserStory && !result.containsKey("references")) {
                result.put("references", new PropertyDescriptor(ElementType.Property, "references", Messages.get("References")));
            }
            if (row instanceof WebModel) {
                for (FieldSpec field : ((WebModel) row).getFields()) {
                    // Internal and Parent fields get no column. Other fields use their name as
                    // both key and label.
                    if (field.getType() != FieldType.Internal && field.getType() != FieldType.Parent
                            && !result.containsKey(field.getName())) {
                        result.put(field.getName(), new PropertyDescriptor(ElementType.Property, field.getName(), field.getName()));
                    }
                }
            }
        }
        return result.values().toArray(new PropertyDescriptor[result.size()]);
    }

    private void updateToolbar()
    {
        // Runs on every selection change and once at the end of the constructor.
        this.controller.contributeActions(this.toolbarBuilder, getSelectedElements());
    }

    private void showMenu(MouseEvent e)
    {
        // Both press and release arrive here; only the event the platform marks as the popup
        // trigger goes on, and only while the menu policy is enabled.
        if (!e.isPopupTrigger() || !this.controller.getView().getMenuPolicy().isEnabled()) {
            return;
        }
        int row = this.table.rowAtPoint(e.getPoint());
        // Right-clicking an unselected row selects just that row. Right-clicking inside the
        // selection keeps it, so the menu acts on every selected row. Over empty space rowAtPoint
        // answers -1 and the selection stays as it is.
        if (row >= 0 && !this.table.isRowSelected(row)) {
            this.table.setRowSelectionInterval(row, row);
        }
        DiagramElement[] selected = getSelectedElements();
        JPopupMenu menu = new JPopupMenu();
        this.controller.addSelectionMenu(menu, selected, new MenuGroup(menu));
        this.controller.addContextMenuItems(menu, selected);
        this.controller.addSecondaryMenuItems(menu, selected);
        // New-element entries, placed under the grid's root, are offered only while the grid can
        // be edited.
        if (!isReadOnly()) {
            this.controller.addNewElementMenu(menu, this.root);
        }
        // A menu to which no handler added anything is not shown.
        if (menu.getComponentCount() > 0) {
            menu.show(this.table, e.getX(), e.getY());
        }
    }

    private void openSpecification()
    {
        DiagramElement[] selected = getSelectedElements();
        // Acts only on a single selected row, and only when the grid was opened with a project
        // context. The element is selected in the model tree before the inspector opens.
        if (selected.length == 1 && this.projectContext != null) {
            this.projectContext.getTreePane().select(selected);
            this.projectContext.openInspector();
        }
    }

    private void showView()
    {
        DiagramElement[] selected = getSelectedElements();
        // Needs the same single row and project context as openSpecification.
        if (selected.length == 1 && this.projectContext != null) {
            v.modelfilter.ViewSupport.navigate(selected[0], this.projectContext.getDiagramPane(), null, true, this);
        }
    }

    /** The value the cell shows: the type's own value, else the property's text (a reference by its name). */
    Object valueOf(DiagramElement element, PropertyDescriptor property)
    {
        // The order of precedence is: the handler's value, then the children list, the name,
        // references, reference-list fields, field views, yes/no fields, dates, and finally the
        // plain text.
        EditContext context = new EditContext(ModelFilter.ofElement(element), element);
        Outcome<Object> custom = this.controller.getObjectValue(context, property);
        // A null Outcome means the handler has no answer; a non-null one wins even if it holds
        // null.
        if (custom != null) {
            return custom.getValue();
        }
        if (property.getType() == ElementType.Children) {
            StringBuilder names = new StringBuilder();
            for (DiagramElement child : element.toChildrenArray()) {
                // Children A, B and C give "A, B, C", and no children give an empty string;
                // StringBuilder writes an unnamed child as "null".
                names.append(names.length() == 0 ? "" : ", ").append(child.getName());
            }
            return this.controller.createStringValue(names.toString());
        }
        if ("name".equals(property.getName()) && property.getType() == ElementType.Property) {
            return this.controller.createStringValue(element.getName());
        }
        if ("references".equals(property.getName()) && property.getType() == ElementType.Property) {
            return new app.view.ReferenceValue(app.references.ElementReferences.getReferences(element));
        }
        // Read before the later checks, because the yes/no and date cases use it.
        String text = PropertyAccess.getValue(element, property.getKey());
        FieldSpec field = fieldOf(element, property);
        if (field != null && field.getType() == FieldType.ElementRefs) {
            return new app.view.ReferenceValue(PropertyAccess.getReferences(element, property.getKey()));
        }
        FieldView view = fieldView(element, property);
        if (view != null) {
            return this.controller.createStringValue(view.getText());
        }
        if (field != null && field.getType() == FieldType.Boolean && text != null) {
            // Boolean.parseBoolean ignores case, so "TRUE" reads as YES and any other text reads
            // as NO. A missing value falls through to the later checks.
            return Boolean.parseBoolean(text) ? BooleanChoices.YES : BooleanChoices.NO;
        }
        Outcome<Class> type = this.controller.getClassValue(property);
        if (type != null && type.getValue() == Date.class) {
            try {
                // Dates are stored as text holding a millisecond count, so "0" gives the start of
                // the epoch. Empty or non-numeric text shows as no date.
                return text == null || text.length() == 0 ? null : new Date(Long.parseLong(text));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return this.controller.createStringValue(text);
    }

    private static FieldSpec fieldOf(DiagramElement element, PropertyDescriptor property)
    {
        if (element instanceof WebModel) {
            for (FieldSpec field : ((WebModel) element).getFields()) {
                // Matches on the property's name, not its key; the first field with that name
                // wins.
                if (field.getName().equals(property.getName())) {
                    return field;
                }
            }
        }
        return null;
    }

    /** What the web model's field rules show in the cell (ModelFieldSupport), or null for another element or field. */
    private static FieldView fieldView(DiagramElement element, PropertyDescriptor property)
    {
        // Any Property column of a web model asks ModelFieldSupport. The other columns of a web
        // model, and every column of another element, answer null.
        return element instanceof WebModel && property.getType() == ElementType.Property
                ? ModelFieldSupport.createFieldView((WebModel) element, property.getName(), null, 0) : null;
    }

    /** Whether the cell may be edited: as the type's handler answers, else for plain text fields. */
    boolean isEditable(DiagramElement element, PropertyDescriptor property)
    {
        // Read-only state and the element's own canModify are checked first, so no handler can
        // make such a cell editable.
        if (isReadOnly() || !element.canModify()) {
            return false;
        }
        Outcome<Boolean> editable = this.controller.getBooleanValue(new EditContext(ModelFilter.ofElement(element), element), property);
        if (editable != null) {
            // The Outcome's value is unboxed directly, so a handler's answer must hold a non-null
            // Boolean.
            return editable.getValue().booleanValue();
        }
        FieldSpec field = fieldOf(element, property);
        FieldView view = fieldView(element, property);
        // Without a handler's answer, child lists and references are never editable. Any other
        // cell is editable unless its field or its field view is read-only.
        return property.getType() != ElementType.Children && !"references".equals(property.getName())
                && (field == null || !field.isReadOnly()) && (view == null || !view.getOptions().isReadOnly());
    }

    /**
     * Edits the cell as one undoable step: the type's handler checks the value first, and a
     * refused value changes nothing; then the handler saves it, or the grid sets the property.
     */
    boolean edit(DiagramElement element, PropertyDescriptor property, Object value)
    {
        EditContext context = new EditContext(ModelFilter.ofElement(element), element);
        EditSession session = EditSession.getCurrent();
        if (session != null) {
            session.begin();
        }
        try {
            // A refusal returns before anything is written, and the finally block still commits
            // the session.
            Outcome<Boolean> accepted = this.controller.setBooleanValue(context, property, value);
            if (accepted != null && !accepted.getValue().booleanValue()) {
                return false;
            }
            // A non-null Outcome means the handler saved the value itself, and the grid writes
            // nothing more.
            Outcome<Void> saved = this.controller.invokeVoidAction(context, property, value);
            // Field views are consulted only when no handler saved the value.
            FieldView view = saved == null ? fieldView(element, property) : null;
            if (view != null) {
                // a task's text fields are set by the field rules; the others are saved as their views ask
                return ModelFieldSupport.toggleFieldValue((WebModel) element, property.getName(), value == null ? null : value.toString())
                        || saveField((WebModel) element, property, view, value);
            }
            if (saved == null) {
                String text = value == null ? null : value.toString();
                if ("name".equals(property.getName()) && property.getType() == ElementType.Property) {
                    // A name goes through setName, not through the property store.
                    element.setName(text);
                } else {
                    FieldSpec field = fieldOf(element, property);
                    if (field != null && field.getType() == FieldType.Boolean) {
                        // a yes/no field keeps true or false; another choice clears it
                        text = BooleanChoices.YES.equals(text) ? "true" : BooleanChoices.NO.equals(text) ? "false" : null;
                    }
                    PropertyAccess.setValue(element, property.getKey(), text);
                }
            }
            // true makes GridModel fire a row update; a refusal returns false and the row is not
            // repainted.
            return true;
        } finally {
            if (session != null) {
                session.commit();
            }
        }
    }

    /**
     * Saves a web model's field through its field rules (ModelFieldSupport): a date (text that is
     * no date is refused), a reference or references; the element keeps the value its card took.
     */
    private static boolean saveField(WebModel model, PropertyDescriptor property, FieldView view, Object value)
    {
        String name = property.getName();
        FieldSpec field = fieldOf(model, property);
        SyncResult result;
        // The view's kind picks the path. Each path asks ModelFieldSupport first, and copies the
        // value onto the element's property only when that succeeded and the model declares the
        // field.
        if (view.getOptions().getKind() == FieldViewOptions.Kind.Reference) {
            // A value that is not an element, null included, clears the reference.
            DiagramElement reference = value instanceof DiagramElement ? (DiagramElement) value : null;
            result = ModelFieldSupport.setReference(model, name, reference);
            if (!result.hasError() && field != null) {
                PropertyAccess.setReference(model, name, reference);
            }
        } else if (view.getOptions().getKind() == FieldViewOptions.Kind.ReferenceList) {
            // A value that is not an element array clears the list by passing an empty array.
            DiagramElement[] references = value instanceof DiagramElement[] ? (DiagramElement[]) value : new DiagramElement[0];
            result = ModelFieldSupport.setReferences(model, name, references);
            if (!result.hasError() && field != null) {
                PropertyAccess.setReferences(model, name, references);
            }
        } else {
            String text = value == null ? "" : value.toString().trim();
            // A Date value is used as it is; any other value is parsed from its trimmed text, and
            // non-empty text that does not parse is refused before anything is written.
            Date date = value instanceof Date ? (Date) value : DateFormats.parseDate(text);
            if (date == null && text.length() > 0) {
                return false;
            }
            result = ModelFieldSupport.setDate(model, name, date);
            if (!result.hasError() && field != null) {
                ModelFields.setDateField(model, field, date);
            }
        }
        // The result is reported whether or not it failed, and its error decides the answer.
        result.report();
        return !result.hasError();
    }

    /**
     * Configures a column (Tables' Column Configuration dialog) and shows it after the grid's
     * columns: a property, or a custom property edited as its type asks.
     */
    private void configureColumn()
    {
        // The dialog gets the project-scope spec for the grid's type names. A cancelled dialog, or
        // a column without a name, adds nothing.
        ColumnDefinition column = ColumnConfigDialog.configureColumns(SelectionJobs.specOf(this.repository,
                ModelFilter.toTypeNames(this.filters), ColumnScope.Project, ""), null, this);
        if (column == null || column.getName() == null || column.getName().length() == 0) {
            return;
        }
        // The label falls back to the column's name when no display name is given.
        String label = column.getDisplayName() != null && column.getDisplayName().length() > 0 ? column.getDisplayName() : column.getName();
        PropertyDescriptor property = new PropertyDescriptor(column.getKind(), column.getName(), label);
        if (column.getKind() == ElementType.CustomProperty) {
            // A custom property gets its editor by value type: boolean, date and time as
            // CUSTOM_EDITORS maps them, and a single-line editor for any other type.
            this.propertyRegistry.put(property.getKey(), new EditorSpec(CUSTOM_EDITORS.getOrDefault(column.getValueType(), EditorType.singleline), null, null));
        }
        // The new column goes after the current ones, so configuring the same name twice adds a
        // second column. setColumns also marks the columns as chosen, so later reloads keep it.
        List<PropertyDescriptor> properties = new ArrayList<PropertyDescriptor>(java.util.Arrays.asList(this.columns.getProperties()));
        properties.add(property);
        setColumns(properties.toArray(new PropertyDescriptor[properties.size()]));
    }

    /** The editors of the custom property types that DefaultEditHandler checks and saves. */
    private static final Map<ValueType, EditorType> CUSTOM_EDITORS = Map.of(ValueType.BOOLEAN, EditorType.$boolean,
            ValueType.DATE, EditorType.$date, ValueType.TIME, EditorType.$time);

    /** Stops following the project's changes. */
    public void dispose()
    {
        // Until this runs, every repository change calls refresh on this grid.
        this.repository.removeChangeListener(this.changeListener);
    }

    /**
     * The selected rows of a grid.
     */
    public static class Selection
    {
        private final DiagramElement[] elements;

        Selection(DiagramElement[] elements)
        {
            // The array is kept as it is given, and getElements returns that same array;
            // getSelection builds a new one on each call.
            this.elements = elements;
        }

        /** Whether exactly one row is selected. */
        public boolean isSingle()
        {
            return this.elements.length == 1;
        }

        public DiagramElement[] getElements()
        {
            return this.elements;
        }
    }

    /**
     * The rows and columns of the grid, read from and written to the elements.
     */
    private class GridModel extends AbstractTableModel
    {
        @Override
        public int getRowCount()
        {
            // Counts and lookups index the grid's current arrays, so they always show the latest
            // reload.
            return Grid.this.rows.length;
        }

        @Override
        public int getColumnCount()
        {
            return Grid.this.columns.getProperties().length;
        }

        @Override
        public String getColumnName(int column)
        {
            return Grid.this.columns.getProperties()[column].getLabel();
        }

        @Override
        public Class<?> getColumnClass(int column)
        {
            // JTable uses the column class to pick its default renderer and editor; a column the
            // controller does not answer for gets Object.
            Outcome<Class> type = Grid.this.controller.getClassValue(Grid.this.columns.getProperties()[column]);
            return type == null ? Object.class : type.getValue();
        }

        @Override
        public Object getValueAt(int row, int column)
        {
            // The row and column arrive here as model indexes.
            return valueOf(Grid.this.rows[row], Grid.this.columns.getProperties()[column]);
        }

        @Override
        public boolean isCellEditable(int row, int column)
        {
            return isEditable(Grid.this.rows[row], Grid.this.columns.getProperties()[column]);
        }

        @Override
        public void setValueAt(Object value, int row, int column)
        {
            // Only an edit that was accepted repaints the row.
            if (edit(Grid.this.rows[row], Grid.this.columns.getProperties()[column], value)) {
                fireTableRowsUpdated(row, row);
            }
        }
    }
}
