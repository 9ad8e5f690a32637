/*
 * Holds the state shared by ETL table views, on top of a Diagram of model type ETLTable: the
 * repository shown, a loaded flag, the settings diagram's address, a bound element and property
 * change listeners. Setting a repository, resetting or disposing clears the loaded flag, and only
 * a subclass sets it again, through setLoaded. While no repository is set, the table counts as
 * unregistered, has no project repository and reports the repository it is kept in. Everything
 * about columns, sorting, queries, scope and behaviour is declared abstract.
 */
package app.etl;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import app.alvotor.PropertyDefinitionSet;
import app.column.Column;
import app.datatable.DeleteContext;
import app.datatable.DiagramElement;
import app.datatable.EtlTableDiagram;
import app.datatable.MetaModelElement;
import app.datatable.ProjectRepository;
import app.datatable.SortColumnInfo;
import app.datatable.TableFilter;
import app.edit.EditSession;
import app.model.ModelRepository;
import app.owner.Attachable;
import app.selection.SelectedElement;
import v.modelfilter.ModelFilter;

/**
 * A table view of model elements: its display name, the project it reads, the address of the
 * diagram element that keeps its settings, and the element it is bound to. Subclasses keep the
 * settings themselves.
 */
public abstract class BaseTableModel extends Diagram implements Attachable {
    /**
     * Uses the table as the event source; PropertyChangeSupport fires nothing when the old and new
     * values are equal and non-null.
     */
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    private ModelRepository repository;

    private String diagramAddress;

    private DiagramElement boundElement;

    private boolean loaded;

    protected BaseTableModel() {
        // Every table is an ETLTable model element; the Diagram constructor also passes that type
        // as the default name.
        super(new PropertyDefinitionSet("ETLTable"));
    }

    /** Shows the table on the project: its settings are read from and kept in that project. */
    public void setRepository(ModelRepository repository) {
        this.repository = repository;
        // Cleared so that the settings count as unread for the new repository.
        this.loaded = false;
    }

    public ModelRepository getRepository() {
        return this.repository;
    }

    /** The project the table shows (the one it is kept in when it shows none). */
    @Override
    public ModelRepository getModelRepository() {
        // Falls back to the Diagram's own repository, so callers get a repository even before
        // setRepository is called or after dispose.
        return this.repository != null ? this.repository : super.getModelRepository();
    }

    /** The project the table's settings diagram is kept in, or null while the table shows none. */
    public ProjectRepository getProjectRepository() {
        // A new ProjectRepository is built on each call, so two calls give distinct objects over
        // the same repository.
        return this.repository == null ? null : new ProjectRepository(this.repository);
    }

    /** Whether the table shows a project. */
    public boolean isRegistered() {
        return this.repository != null;
    }

    /** Whether the settings diagram has been read since the table was shown or reset. */
    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * The only way the flag becomes true; nothing in this class sets it to true.
     */
    protected void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /** Forgets what was read, so that the settings are read again. */
    public void resetView() {
        // Leaves the repository in place, unlike dispose, so the table stays registered.
        this.loaded = false;
    }

    /** Releases the table: it shows no project any more. */
    public void dispose() {
        // Afterwards isRegistered is false, getProjectRepository gives null and getModelRepository
        // falls back to the Diagram's repository.
        this.repository = null;
        this.loaded = false;
    }

    public void setDisplayName(String displayName) {
        // Overrides Diagram.setDisplayName to rename the element instead, so getDisplayName gives
        // that name, or ETLTable while the name is empty.
        setName(displayName);
    }

    /** The address (id) of the diagram element that keeps the settings. */
    public String getDiagramAddress() {
        return this.diagramAddress;
    }

    /**
     * Stored as given, with no check; it starts null.
     */
    public void setDiagramAddress(String address) {
        this.diagramAddress = address;
    }

    /** The element the table is bound to (a handle of the table element it belongs to), or null. */
    public DiagramElement getBoundElement(boolean resolve) {
        return this.boundElement;
    }

    public void setBoundElement(DiagramElement element) {
        this.boundElement = element;
    }

    /** The scope's names are the table's queries. */
    public String[] getScopeIds() {
        // Delegates to the abstract getQueries, so the scope ids are whatever the subclass stores
        // as queries.
        return getQueries();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changes.removePropertyChangeListener(listener);
    }

    protected void firePropertyChange(String property, Object oldValue, Object newValue) {
        this.changes.firePropertyChange(property, oldValue, newValue);
    }

    /**
     * Of these, the shown base members call only getQueries; each subclass decides how the
     * settings behind the rest are kept.
     */
    public abstract TableKind getKind();

    public abstract EtlTableDiagram getDiagram();

    public abstract EtlTable asTable();

    public abstract String getLabel();

    public abstract ModelRepository getDataSource();

    public abstract String getModelName();

    public abstract ModelFilter[] getModelTypes();

    public abstract void setModelTypes(ModelFilter[] modelTypes);

    public abstract String[] getCategories();

    public abstract TableFilter getFilter();

    public abstract boolean isInheritable();

    public abstract Column[] getColumnsOrNull();

    public abstract void setColumnsUnsupported(Column[] columns);

    public abstract void setColumns(Column[] columns);

    public abstract Column[] getColumnList();

    public abstract Column createColumn();

    public abstract SortColumnInfo[] getSortColumnInfos();

    public abstract SortColumnInfo[] readSortColumns();

    public abstract void setSortColumns(SortColumnInfo[] columns);

    public abstract SortColumnInfo createSortColumn();

    public abstract void setQueries(String[] queries);

    public abstract String[] getQueries();

    public abstract void setScope(ColumnScope scope);

    public abstract ColumnScope getScope();

    public abstract void setFilters(String[] filters);

    public abstract String[] getFilters();

    public abstract void setAutoRefresh(boolean autoRefresh);

    public abstract boolean isAutoRefresh();

    public abstract boolean isDetached();

    public abstract SelectedElement[] findDeliverables();

    public abstract boolean hasDeliverables();

    public abstract boolean isLocked();

    public abstract DiagramElement findModelItem(ModelFilter modelType);

    public abstract void setLimit(int limit);

    public abstract int getOffsetLimit();

    public abstract void setOffset(int offset);

    public abstract int getOffset();

    public abstract boolean isValid();

    public abstract boolean isCached();

    public abstract boolean isSortable();

    public abstract boolean isFilterable();

    public abstract boolean isGroupable();

    public abstract boolean isTransient();

    public abstract TableOptions createOptions();

    public abstract boolean isVisible();

    public abstract boolean isEnabled();

    public abstract TableHelper createHelper();

    public abstract Attachable asOwner();

    public abstract DiagramElement findOwnerElement();

    public abstract DiagramElement resolveIn(DiagramElement owner, ModelFilter type);

    public abstract void deleteElement(DiagramElement element, DeleteContext gone);

    public abstract Diagram asEditor();

    public abstract void registerQueries(EditSession session);

    public abstract void registerColumns(EditSession session);

    public abstract boolean isPersistent();

    public abstract Diagram asViewer();

    public abstract Diagram asLinker();

    public abstract Diagram asExporter();

    public abstract Diagram asPrinter();

    public abstract void onLoad();

    public abstract void onReset();

    public abstract void onClose();

    public abstract boolean canMerge();

    public abstract boolean canCopy();

    public abstract boolean canMove();

    public abstract boolean canLink();

    public abstract boolean canUnlink();

    public abstract boolean canSplit();

    public abstract boolean canRename();

    public abstract boolean canReorder();

    public abstract boolean canGroup();

    public abstract boolean canUngroup();

    public abstract boolean canExport();

    public abstract MetaModelElement getParentElement();
}
