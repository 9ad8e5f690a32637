/*
 * Base for per-type handlers of a grid's columns, reaching the grid and the model type through a
 * ColumnContext. Creating a row checks isEditable, calls getElement to make and name a new element
 * in the repository, then insertElements to put it under the grid's root, reload the grid and
 * select it, all inside one edit session when there is one. The static create instead makes an
 * element for an ETL table spec. The editor, renderer and toolbar hooks do nothing here.
 */
package app.grid;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import app.commands.ToolbarBuilder;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.edit.EditSession;
import app.i18n.Messages;
import app.properties.PropertyDescriptor;
import app.registry.ModelTypeRegistry;
import app.ui.Grid;
import v.modelfilter.ModelFilter;

/**
 * Serves the columns and rows of one model type in a grid: the cell editors and renderers, the
 * toolbar commands and their states, and the creation of new rows. The hooks answer null or
 * nothing unless a type's handler overrides them.
 */
public abstract class ColumnHandler {
    private final ColumnContext context;

    protected ColumnHandler(ColumnContext context) {
        this.context = context;
    }

    public final Grid getGrid() {
        return this.context.getGrid();
    }

    /** The model type whose columns this handler serves. */
    public ModelFilter getModelFilter(PropertyDescriptor property) {
        // Ignores the property and gives the context's type for every column.
        return this.context.getColumnType();
    }

    /** The element that new rows are created in: the grid's root, or null for the project. */
    public ColumnElement getColumnType() {
        // Gives the grid's root; insertElements attaches children only when it is a
        // DiagramElement.
        return getGrid().getRoot();
    }

    /** A new element of this handler's type, made in the grid's project for a new row, named after its type. */
    public ColumnElement getElement() {
        String type = this.context.getColumnType().getModelType();
        // The count is taken before creating, so the new element is not in it; with 2 elements
        // already, the name is the display name followed by 3.
        int count = getGrid().getRepository().findElements(type).length;
        DiagramElement element = getGrid().getRepository().createElement(type);
        element.setNameForCreate(this.context.getColumnType().getDisplayName() + (count + 1));
        return element;
    }

    /** Whether rows may be added and edited: the grid is editable and so is its root. */
    public boolean isEditable() {
        ColumnElement root = getColumnType();
        // A root that is not a DiagramElement, null included, adds no check, leaving only the
        // grid's read-only flag.
        return !getGrid().isReadOnly() && (!(root instanceof DiagramElement) || ((DiagramElement) root).canModify());
    }

    /**
     * Puts the new elements under the column's element, shows them as rows and, when asked,
     * selects them.
     */
    public void insertElements(DiagramElement[] elements, ColumnElement column, boolean select) {
        // Elements are attached only when the column is a DiagramElement; otherwise they stay
        // where the repository made them, and the grid still reloads.
        if (column instanceof DiagramElement) {
            for (DiagramElement element : elements) {
                ((DiagramElement) column).addChild(element);
            }
        }
        // Reloads before selecting, so the new rows exist when they are selected.
        getGrid().reload();
        if (select) {
            getGrid().select(elements);
        }
    }

    /** Creates a new row of this handler's type, as one undoable edit. */
    public void create() {
        // Returns without opening a session or creating anything when not editable.
        if (!isEditable()) {
            return;
        }
        // With no current session the row is made outside any edit.
        EditSession session = EditSession.getCurrent();
        if (session != null) {
            session.begin();
        }
        try {
            insertElements(new DiagramElement[] { (DiagramElement) getElement() }, getColumnType(), true);
        } finally {
            // Commits in finally, so the session is closed even if creation throws; the exception
            // still goes on to the caller.
            if (session != null) {
                session.commit();
            }
        }
    }

    /**
     * Makes an element of the filter's type for a table of the spec: in the container when there
     * is one, else in the project, named when a name is given.
     */
    public static DiagramElement create(ModelFilter filter, app.etl.EtlTableSpec spec, app.datatable.ModelElement container, String name) {
        // The spec is asked first; when it makes nothing, a plain element of the filter's model
        // type is made in the container or in the spec's repository.
        DiagramElement element = container != null ? spec.createChildElement(container, filter) : spec.createElement(filter);
        if (element == null) {
            element = container != null ? container.createChild(filter.getModelType())
                    : spec.getRepository().createElement(filter.getModelType());
        }
        // With a null name the element keeps whatever name creation gave it.
        if (name != null) {
            element.setNameForCreate(name);
        }
        return element;
    }

    /** The grid's default command for a single type: a new row. */
    public void invokeDefault() {
        create();
    }

    /** Whether the handler adds items to the new-element menu. */
    public boolean hasMenuItems() {
        // True when the registry supports the context's model type.
        return ModelTypeRegistry.getInstance().supports(this.context.getColumnType().getModelType());
    }

    /** Adds the item that creates a row of this handler's type under the element. */
    public void addNewElementMenuItems(JComponent menu, ColumnElement parent) {
        JMenuItem item = new JMenuItem(Messages.get("New") + " " + this.context.getColumnType().getDisplayName());
        // The action calls create, so the row goes under the grid's root, not under the parent
        // passed in.
        item.addActionListener(e -> create());
        menu.add(item);
    }

    /** Class of the column's values, when the type knows it. */
    public Outcome<Class> getDateClass(PropertyDescriptor property) {
        // Null for every property unless a subclass overrides it.
        return null;
    }

    /** Name of the renderer for the column, when the type has its own. */
    public Outcome<String> getRendererName(PropertyDescriptor property) {
        return null;
    }

    /** Installs the column's editor or renderer; true when this handler owns the column. */
    protected boolean configureEditor(PropertyDescriptor property, JTable table, int column) {
        // False here, so no column is claimed unless a subclass overrides it.
        return false;
    }

    /** Registers the type's toolbar commands and lists the ids it wants, in order. */
    protected void addToolbarItems(ToolbarBuilder toolbar, UniqueStringList items) {
    }

    /** Enables the toolbar commands for the selected rows. */
    public void updateToolbarState(ToolbarBuilder toolbar, DiagramElement[] selectedElements) {
    }
}
