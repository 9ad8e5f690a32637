/*
 * Implements an ETL table whose settings (model-type queries, columns, sort columns, scope,
 * filters, paging and capability bits) are stored in an EtlTableDiagram element rather than in the
 * table object. Most getters and setters go through getDiagram, which calls resolveDiagram(true).
 * That method reuses the cached diagram, else looks it up by the stored diagram address, else
 * takes the bound table element's local diagram, else creates one in initDiagram. The cached
 * diagram and the stored address must stay in step, so setDiagramAddress drops the cache when the
 * address changes, while internal code writes the address through the superclass. Deliverable
 * lookup first runs syncScrumDeliverables, then selects elements by the original element's
 * address.
 */
package app.etl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.column.Column;
import app.config.App;
import app.datatable.ColumnElement;
import app.datatable.DataTableQuery;
import app.datatable.DataTableQuerySet;
import app.datatable.DeleteContext;
import app.datatable.DiagramElement;
import app.datatable.DiagramHost;
import app.datatable.ElementMatcher;
import app.datatable.ElementReference;
import app.datatable.EtlTableDiagram;
import app.datatable.EtlTableDiagramColumn;
import app.datatable.EtlTableDiagramColumnList;
import app.datatable.EtlTableDiagramContainer;
import app.datatable.ProjectRepository;
import app.datatable.RelationSet;
import app.datatable.RelationTarget;
import app.datatable.RelationTypeResolver;
import app.datatable.SettingSorter;
import app.datatable.SortColumnInfo;
import app.datatable.SortColumnInfoList;
import app.datatable.TableElement;
import app.datatable.TableFilter;
import app.edit.EditSession;
import app.conditions.FilterBuilder;
import app.conditions.FilterParser;
import app.i18n.Messages;
import app.matching.RuleMatcher;
import app.model.CommandRunner;
import app.model.DuplicateCommand;
import v.modelfilter.ElementHandle;
import app.datatable.MetaModelElement;
import app.datatable.ModelElement;
import v.modelfilter.ModelFilter;
import app.modeltypes.ModelTypeRegistry;
import app.model.TableElements;
import app.owner.Attachable;
import app.relation.Relations;
import app.model.ModelRepository;
import app.rules.Rule;
import app.rules.Rules;
import app.selection.ElementSelector;
import app.selection.SelectedElement;
import app.style.TableStyle;
import app.util.StringUtil;
import app.values.RoleValue;
import app.repository.ModelRepositoryView;
import app.view.RepositoryView;

/**
 * ETL table whose settings are stored in an {@link EtlTableDiagram} element.
 */
public class EtlTable extends BaseTableModel implements EtlTableSpec {

    /**
     * Cached settings element. It is filled lazily by resolveDiagram and cleared by
     * setDiagramAddress when the address changes.
     */
    private EtlTableDiagram diagram;

    /**
     * Builds the query descriptor for a model filter. A null filter is treated as type "Model".
     * The flag is true only when generic models are enabled and the type is either "DiagramMme" or
     * registered in ModelTypeRegistry.
     */
    public static final TableQuery forModelType(ModelFilter modelFilter) {
        Integer id = App.TABLE_QUERY_ID;
        String tags = "16.1";
        Integer page = 0;
        TableStyle style = TableStyle.DEFAULT;
        String modelFilterType = modelFilter == null ? "Model" : modelFilter.getModelType();
        boolean flag = App.GENERIC_MODELS_ENABLED ? "DiagramMme".equals(modelFilterType) ? true : ModelTypeRegistry.getInstance().contains(modelFilterType) : false;
        return new TableQuery(flag, id, tags, page, style);
    }

    @Override
    public TableKind getKind() {
        return TableKind.etl;
    }

    @Override
    public EtlTableDiagram getDiagram() {
        return resolveDiagram(true);
    }

    @Override
    public EtlTable asTable() {
        return this;
    }

    @Override
    public String getLabel() {
        return getDisplayName();
    }

    @Override
    public ModelRepository getDataSource() {
        return getRepository();
    }

    /**
     * getDiagram can still return null when no project repository is available, so this would then
     * fail.
     */
    @Override
    public String getModelName() {
        return getDiagram().getModelName();
    }

    /**
     * Reads the query list without creating it (resolveDiagram(false)), so a table with no
     * diagram, no query list or an empty list yields an empty array, never null. Each stored query
     * becomes one filter built from its model type and pattern.
     */
    @Override
    public ModelFilter[] getModelTypes() {
        List<ModelFilter> modelTypes = new ArrayList<>();
        EtlTableDiagram diagram = resolveDiagram(false);
        if (diagram != null) {
            DataTableQuerySet queryList = diagram.getQueryList(false);
            if (queryList != null && !queryList.isMetaModelElementEmpty()) {
                for (DataTableQuery query : queryList.getQueries()) {
                    modelTypes.add(ModelFilter.ofTypeAndPattern(query.getModelType(), query.getPattern()));
                }
            }
        }
        return modelTypes.toArray(new ModelFilter[modelTypes.size()]);
    }

    @Override
    public void setModelTypes(ModelFilter[] modelTypes) {
        // The comparison is positional. Two arrays holding the same filters in a different order
        // count as different and are rewritten.
        ModelFilter[] oldValues = getModelTypes();
        ModelFilter[] newValues = modelTypes == null ? new ModelFilter[0] : modelTypes;
        boolean equal = oldValues.length == newValues.length;
        if (equal) {
            for (int i = 0; equal && i < oldValues.length; ++i) {
                // The qualifier is compared separately through SettingSorter.sameText, in addition
                // to equals.
                equal = oldValues[i].equals( newValues[i] )
                && SettingSorter.sameText( oldValues[i].getQualifier(), newValues[i].getQualifier() );
            }
        }
        if (!equal) {
            EtlTableDiagram diagram = getDiagram();
            DataTableQuerySet container = diagram.getQueryList(false);
            // Existing queries are reused in order so that their elements are kept; only the
            // surplus is created or deleted.
            DataTableQuery[] queries = container == null || container.isMetaModelElementEmpty()
                    ? new DataTableQuery[0] : container.getQueries();
            // For example, with 3 stored queries and 2 new filters, queries 0 and 1 are
            // overwritten and query 2 is deleted by the loop below. With 4 new filters, the 3
            // stored queries are overwritten and one new DataTableQuery is created and appended.
            for (int i = 0; i < newValues.length; ++i) {
                DataTableQuery query;
                if (i < queries.length) {
                    query = queries[i];
                } else {
                    // getQueryList(true) creates the list if needed, because the container read
                    // above may have been null.
                    query = (DataTableQuery) getDataSource().getElementStore().createElement(
                            "DataTableQuery");
                    diagram.getQueryList(true).addQuery(query);
                }
                ModelFilter modelFilter = newValues[i];
                query.setModelType(modelFilter.getModelType());
                // The qualifier text is parsed first. The kind then adds a type or diagram-type
                // condition; other kinds keep only the parsed qualifier.
                FilterBuilder builder = FilterParser.parse( modelFilter.getQualifier() );
                switch (modelFilter.kind) {
                    case GenericModel:
                    builder.withType( modelFilter.name );
                    break;
                    case Diagram:
                    builder.withDiagramType( modelFilter.name );
                    break;
                }
                // An empty builder clears the pattern instead of storing an empty condition.
                if (builder.isEmpty()) {
                    query.setPattern((String) null);
                } else {
                    query.setPattern(builder.build());
                }
            }
            for (int i = newValues.length; i < queries.length; ++i) {
                queries[i].delete(null);
            }
            // Fired only when something changed, with the old and new arrays, so listeners see no
            // event for a no-op call.
            firePropertyChange("modelTypes", oldValues, newValues);
        }
    }

    @Override
    public String[] getCategories() {
        return null;
    }

    @Override
    public TableFilter getFilter() {
        return getDiagram().getFilter();
    }

    @Override
    public final boolean isInheritable() {
        return false;
    }

    @Override
    public final Column[] getColumnsOrNull() {
        return null;
    }

    @Override
    public final void setColumnsUnsupported(Column[] columns) {
    }

    @Override
    public void setColumns(Column[] columns) {
        // The current list is read without creation so that an unchanged, empty setting does not
        // add a list element to the diagram.
        EtlTableDiagramColumnList columnList = getDiagram().getColumnList(false);
        int oldLength = columnList == null ? 0 : columnList.metaModelElementCount();
        int newLength = columns == null ? 0 : columns.length;
        boolean equal = oldLength == newLength;
        if (equal) {
            int counter = -1;
            // Pairwise check by position. For example, 3 stored and 3 new columns are compared as
            // stored[0] with new[0] and so on, and the first mismatch forces a rebuild. Equal
            // lengths of zero return with no change.
            if (columns != null && columnList != null) {
                for (EtlTableDiagramColumn column : columnList.getColumns()) {
                    ++counter;
                    if (!ElementMatcher.matchesColumn(column, columns[counter])) {
                        equal = false;
                        break;
                    }
                }
            }
            if (equal) {
                return;
            }
        }
        columnList = getDiagram().getColumnList(true);
        // The list is emptied by removing its members, so the new columns can be added back in the
        // given order.
        if (columnList.metaModelElementCount() > 0) {
            DiagramElement[] arr = columnList.toMetaModelElementArray();
            for (DiagramElement diagramElement : arr) {
                columnList.removeMetaModelElement(diagramElement);
            }
        }
        if (columns != null) {
            for (Column column : columns) {
                // Only EtlTableDiagramColumn instances can be held by the list; other Column types
                // in the array are skipped without notice.
                if (column instanceof EtlTableDiagramColumn) {
                    columnList.addColumn((EtlTableDiagramColumn) column);
                }
            }
        }
        // Any ETLTableDiagramColumn child of the diagram that is not in the rebuilt list is
        // deleted, so columns dropped from the setting do not stay behind as orphans.
        DiagramElement[] arr = getDiagram().toChildrenArray(
                "ETLTableDiagramColumn");
        if (arr != null) {
            for (DiagramElement diagramElement : arr) {
                if (!columnList.containsMetaModelElement(diagramElement)) {
                    diagramElement.delete(null);
                }
            }
        }
    }

    @Override
    public Column[] getColumnList() {
        // Creates the column list if it is absent, so the result comes from an existing list
        // element.
        return getDiagram().getColumnList(true).getColumns();
    }

    @Override
    public Column createColumn() {
        // The new column is a child of the diagram but not yet in the column list; it takes effect
        // only when passed to setColumns.
        return (EtlTableDiagramColumn) getDiagram().createChild("ETLTableDiagramColumn");
    }

    @Override
    public SortColumnInfo[] getSortColumnInfos() {
        return readSortColumns();
    }

    /**
     * Returns null, not an empty array, when the diagram has no sort-column list.
     */
    @Override
    public SortColumnInfo[] readSortColumns() {
        SortColumnInfoList sortColumnInfos = getDiagram().getSortColumnList(false);
        if (sortColumnInfos == null) {
            return null;
        }
        else {
            return sortColumnInfos.getSortColumns();
        }
    }

    @Override
    public void setSortColumns(SortColumnInfo[] columns) {
        // Follows the same compare-then-rebuild steps as setColumns. It returns early when the
        // lengths match and each stored entry matches the new entry at the same position.
        SortColumnInfoList sortColumnInfos = getDiagram().getSortColumnList(false);
        int oldLength = sortColumnInfos == null ? 0 : sortColumnInfos.metaModelElementCount();
        int newLength = columns == null ? 0 : columns.length;
        boolean equal = oldLength == newLength;
        if (equal) {
            int counter = -1;
            if (columns != null && sortColumnInfos != null) {
                for (SortColumnInfo column : sortColumnInfos.getSortColumns()) {
                    ++counter;
                    if (!ElementMatcher.matchesSortColumn(column, columns[counter])) {
                        equal = false;
                        break;
                    }
                }
            }
            if (equal) {
                return;
            }
        }
        sortColumnInfos = getDiagram().getSortColumnList(true);
        if (sortColumnInfos.metaModelElementCount() > 0) {
            DiagramElement[] arr = sortColumnInfos.toMetaModelElementArray();
            for (DiagramElement diagramElement : arr) {
                sortColumnInfos.removeMetaModelElement(diagramElement);
            }
        }
        if (columns != null) {
            for (SortColumnInfo column : columns) {
                // Unlike setColumns, every entry is added with no type filter.
                sortColumnInfos.addSortColumn(column);
            }
        }
        // SortColumnInfo children of the diagram that are no longer listed are deleted, as for
        // columns.
        DiagramElement[] arr = getDiagram().toChildrenArray(
                "SortColumnInfo");
        if (arr != null) {
            for (DiagramElement diagramElement : arr) {
                if (!sortColumnInfos.containsMetaModelElement(diagramElement)) {
                    diagramElement.delete(null);
                }
            }
        }
    }

    @Override
    public SortColumnInfo createSortColumn() {
        // Like createColumn, the entry is created under the diagram and only takes effect through
        // setSortColumns.
        return (SortColumnInfo) getDiagram().createChild("SortColumnInfo");
    }

    @Override
    public void setQueries(String[] queries) {
        getDiagram().setQueries(queries);
    }

    @Override
    public String[] getQueries() {
        return getDiagram().getQueries();
    }

    @Override
    public void setScope(ColumnScope scope) {
        // The scope is persisted as an integer index; scopeToIndex and scopeFromIndex must stay
        // inverse to each other.
        getDiagram().setScope(scopeToIndex(scope));
    }

    @Override
    public ColumnScope getScope() {
        return scopeFromIndex(getDiagram().getScope());
    }

    /**
     * Maps stored indexes 0 to 10 to scopes. Any other value, for example 11 or -1, falls back to
     * Project.
     */
    private static ColumnScope scopeFromIndex(int scopeIndex) {
        switch (scopeIndex) {
            case 0:
            return ColumnScope.Project;
            case 1:
            return ColumnScope.Model;
            case 2:
            return ColumnScope.AllDiagrams;
            case 3:
            return ColumnScope.Diagram;
            case 4:
            return ColumnScope.AllLabels;
            case 5:
            return ColumnScope.Label;
            case 6:
            return ColumnScope.NoModel;
            case 7:
            return ColumnScope.NoDiagram;
            case 8:
            return ColumnScope.NoLabel;
            case 9:
            return ColumnScope.Step;
            case 10:
            return ColumnScope.ArtifactScope;
        }
        return ColumnScope.Project;
    }

    /**
     * Inverse of scopeFromIndex; the case order differs but each scope maps back to the index it
     * is read from, for example NoModel to 6 and back. Anything unmatched is stored as 0
     * (Project).
     */
    private static int scopeToIndex(ColumnScope scope) {
        switch (scope) {
            case Project:
            return 0;
            case Model:
            return 1;
            case NoModel:
            return 6;
            case AllDiagrams:
            return 2;
            case Diagram:
            return 3;
            case NoDiagram:
            return 7;
            case AllLabels:
            return 4;
            case Label:
            return 5;
            case NoLabel:
            return 8;
            case Step:
            return 9;
            case ArtifactScope:
            return 10;
        }
        return 0;
    }

    @Override
    public void setFilters(String[] filters) {
        getDiagram().setFilters(filters);
    }

    @Override
    public String[] getFilters() {
        return getDiagram().getFilters();
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        getDiagram().setAutoRefresh(autoRefresh);
    }

    @Override
    public boolean isAutoRefresh() {
        return getDiagram().isAutoRefresh();
    }

    @Override
    public boolean isDetached() {
        return getDiagram().isDetached();
    }

    /**
     * Synchronises sprint deliverables before selecting. It returns null when no table element is
     * bound, when it has no original, or when the table is detached.
     */
    @Override
    public final SelectedElement[] findDeliverables() {
        TableElement home = getTableElement();
        if (home != null) {
            syncScrumDeliverables( home, this );
            if (TableElements.getOriginal(home) != null && !isDetached()) {
                return findDeliverablesFor(home, getModelTypes(), this);
            }
        }
        return null;
    }

    @Override
    public boolean hasDeliverables() {
        TableElement home = getTableElement();
        // Uses the same three conditions as findDeliverables, without the sync side effect.
        return home != null && TableElements.getOriginal(home) != null && !isDetached();
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public DiagramElement findModelItem(ModelFilter modelType) {
        return null;
    }

    /**
     * Returns null when the table element has no original, and an empty array when the original's
     * referenced element cannot be found. Otherwise it selects by that element's address in its
     * project repository.
     */
    public static SelectedElement[] findDeliverablesFor(TableElement tableElement, ModelFilter[] modelFilters, EtlTableSpec table) {
        if (TableElements.getOriginal(tableElement) == null) {
            return null;
        }
        DiagramElement originalEl = findElementFor(tableElement, table);
        if (originalEl != null) {
            return ElementSelector.selectByNames(
                    modelFilters, originalEl.getModelRepository().getProject().getRepository(), new String[] { originalEl.getAddress() }, false, tableElement);
        }
        return new SelectedElement[0];
    }

    public static DiagramElement findElement(TableElement tableElement) {
        return findElementFor(tableElement, (EtlTableSpec)null);
    }

    /**
     * Resolves the element that the original table element refers to. For a derived table with
     * table references, the table-specific reference from findReference(table) replaces the
     * default one. With a null table, the default reference is always used.
     */
    public static DiagramElement findElementFor(TableElement tableElement, EtlTableSpec table) {
        if (tableElement != null) {
            TableElement originalElement = TableElements.getOriginal(tableElement);
            if (originalElement != null) {
                ElementReference originalQuery = originalElement.getReference();
                if (tableElement.isDerived() && table != null && originalElement.hasTableReferences()) {
                    originalQuery = originalElement.findReference(table);
                }
                if (originalQuery == null) {
                    return null;
                }
                return originalQuery.getElement();
            }
        }
        return null;
    }

    /**
     * Adds a "ScrumProjectDeliverableInSprint" element for every "ScrumProjectDeliverable"
     * that no such element refers to yet.
     */
    public static void syncScrumDeliverables(TableElement tableElement, EtlTableSpec table) {
        // Runs only for a bound, sync-enabled table element whose original resolves to an element.
        // That element scopes the repository view used below.
        if (tableElement != null && tableElement.isSyncEnabled() && findElementFor(tableElement, table) != null) {
            DiagramElement element = findElementFor(tableElement, table);
            String changesetRole = null;
            String userRole = null;
            String sprintRole = null;
            RuleMatcher entityCollector = new RuleMatcher();
            // The first rule accepted by RuleMatcher supplies three role names from its first
            // three arguments: changeset, user and sprint. If no rule matches, nothing is created.
            for (Rule ruleRun : Rules.parse(tableElement.getRuleSource())) {
                if (entityCollector.matches(ruleRun)) {
                    changesetRole = (ruleRun.arguments.get(0)).value;
                    userRole = (ruleRun.arguments.get(1)).value;
                    sprintRole = (ruleRun.arguments.get(2)).value;
                    break;
                }
            }
            if (changesetRole != null && userRole != null && sprintRole != null) {
                DataTableQuery[] queries = null;
                RelationTarget entityCreator = null;
                // The table is dereferenced here, so callers must pass a non-null table whenever a
                // rule matches.
                Column[] columns = table.getColumnList();
                if (columns != null) {
                    for (Column column : columns) {
                        // The column named after the user role provides the element queries
                        // applied to new relations, and the column named after the changeset role
                        // provides the relation target. When a name repeats, the last matching
                        // column wins.
                        if (userRole.equals(column.getName())) {
                            queries = RelationTypeResolver.getElementRefs((ModelElement) column);
                        }
                        else if (changesetRole.equals(column.getName())) {
                            entityCreator = column.getRelationTarget();
                        }
                    }
                }
                Collection<DiagramElement> deliverables = new ArrayList<>();
                // Starts from every ScrumProjectDeliverable in the data source's element store;
                // deliverables already linked are removed next.
                DiagramElement[] arr = ModelFilter.childrenArray(
                        ModelFilter.ofGenericModel("ScrumProjectDeliverable"), table.getDataSource().getElementStore());
                if (arr != null && arr.length > 0) {
                    for (DiagramElement diagramElement : arr) {
                        deliverables.add(diagramElement);
                    }
                }
                RepositoryView repo = new ModelRepositoryView(element, element.getModelRepository(), null);
                if (deliverables.size() > 0) {
                    arr = repo.findElements(ModelFilter.ofGenericModel("ScrumProjectDeliverableInSprint"));
                    if (arr != null) {
                        for (DiagramElement diagramElement : arr) {
                            // A deliverable counts as covered when an existing
                            // ScrumProjectDeliverableInSprint in the view points at it through the
                            // user role.
                            DiagramElement deliverable = Relations.getTarget(diagramElement, userRole);
                            if (deliverable != null) {
                                deliverables.remove(deliverable);
                            }
                        }
                    }
                }
                if (deliverables.size() > 0) {
                    ModelFilter elementLdp = ModelFilter.ofGenericModel("ScrumProjectDeliverableInSprint");
                    for (DiagramElement diagramElement : deliverables) {
                        // The sprint value is read from the deliverable itself and copied onto the
                        // new element under the changeset role.
                        RoleValue sprint = repo.getValue((ColumnElement)diagramElement, sprintRole);
                        DiagramElement newElement = repo.createElement(elementLdp, null).element;
                        // The relation must be set before getRelationSet, which looks up the set
                        // for that role on the new element.
                        Relations.setTarget(newElement, userRole, diagramElement);
                        RelationSet relationships = Relations.getRelationSet(newElement, userRole);
                        if (relationships != null && queries != null) {
                            RelationTypeResolver.applyQueries(relationships, queries);
                        }
                        repo.setValue(
                                newElement, changesetRole, sprint, null, true);
                        if (entityCreator != null) {
                            RelationSet relations = Relations.getRelationSet(newElement, changesetRole);
                            if (relations != null) {
                                relations.add(entityCreator);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void setLimit(int limit) {
        getDiagram().setLimit(limit);
    }

    @Override
    public int getOffsetLimit() {
        return getDiagram().getLimit();
    }

    @Override
    public void setOffset(int offset) {
        getDiagram().setOffset(offset);
    }

    @Override
    public int getOffset() {
        return getDiagram().getOffset();
    }

    @Override
    public boolean isValid() {
        // Valid only when registered and loaded.
        return isRegistered() && isLoaded();
    }

    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    public boolean isSortable() {
        // Capabilities is a bit mask: bit 1 means sortable, bit 2 filterable and bit 4 groupable.
        // For example, a value of 5 makes the table sortable and groupable but not filterable.
        return (this.getDiagram().getCapabilities() & 1) != 0;
    }

    @Override
    public boolean isFilterable() {
        return (this.getDiagram().getCapabilities() & 2) != 0;
    }

    @Override
    public boolean isGroupable() {
        return (this.getDiagram().getCapabilities() & 4) != 0;
    }

    @Override
    public boolean isTransient() {
        return false;
    }

    @Override
    public TableOptions createOptions() {
        return new TableOptions();
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public TableHelper createHelper() {
        return new TableHelper(this);
    }

    @Override
    public Attachable asOwner() {
        return this;
    }

    @Override
    public DiagramElement findOwnerElement() {
        // A detached table reports no owner element, matching the null from findDeliverables.
        return isDetached() ? null : findElementFor(getTableElement(),
                this);
    }

    @Override
    public DiagramElement resolveIn(DiagramElement owner, ModelFilter type) {
        // Creates a child of the given type under the owner, with a filter context built from this
        // table's bound element.
        return ModelFilter.createChild(type, owner,
                new v.modelfilter.FilterContext(getTableElement()));
    }

    @Override
    public void deleteElement(DiagramElement element, DeleteContext gone) {
        element.delete(gone);
    }

    @Override
    public Diagram asEditor() {
        return this;
    }

    @Override
    public void registerQueries(EditSession session) {
        // Registers the diagram's "queries" property with the edit session; registerColumns does
        // the same for "columns".
        session.register(getDiagram().getModelPropertyByName("queries"));
    }

    @Override
    public void registerColumns(EditSession session) {
        session.register(getDiagram().getModelPropertyByName("columns"));
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public Diagram asViewer() {
        return this;
    }

    @Override
    public Diagram asLinker() {
        return this;
    }

    @Override
    public Diagram asExporter() {
        return this;
    }

    @Override
    public Diagram asPrinter() {
        return this;
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onReset() {
        resetView();
    }

    @Override
    public void onClose() {
        dispose();
    }

    @Override
    public boolean canMerge() {
        return false;
    }

    @Override
    public boolean canCopy() {
        return false;
    }

    @Override
    public boolean canMove() {
        return false;
    }

    @Override
    public boolean canLink() {
        return false;
    }

    @Override
    public boolean canUnlink() {
        return false;
    }

    @Override
    public boolean canSplit() {
        return false;
    }

    @Override
    public boolean canRename() {
        return false;
    }

    @Override
    public boolean canReorder() {
        return false;
    }

    @Override
    public boolean canGroup() {
        return false;
    }

    @Override
    public boolean canUngroup() {
        return false;
    }

    @Override
    public boolean canExport() {
        return false;
    }

    public EtlTable() {
        // The display name is localised through Messages; getLabel returns it.
        setDisplayName(Messages.get( "ETL Table"));
    }

    /**
     * With create false this may return null; getDiagram passes true. Both variants return null
     * when getProjectRepository gives null.
     */
    public EtlTableDiagram resolveDiagram(boolean create) {
        if (this.diagram != null) {
            return this.diagram;
        }
        ProjectRepository projectRepository = getProjectRepository();
        if (projectRepository != null) {
            // First attempt: look up the element at the stored address.
            loadDiagram(projectRepository);
            if (this.diagram == null && hasTableElement()) {
                TableElement tableElement = getTableElement();
                // A non-derived table element with a local diagram supplies it directly. The
                // address is written through super so that the override of setDiagramAddress does
                // not clear the cache.
                if (!tableElement.isDerived()
                        && tableElement.getLocalDiagram() != null) {
                    EtlTableDiagram localTable = tableElement.getLocalDiagram();
                    super.setDiagramAddress(localTable.getAddress());
                    this.diagram = localTable;
                }
            }
            if (this.diagram == null && create) {
                initDiagram(projectRepository);
            }
        }
        return this.diagram;
    }

    /**
     * Chooses or creates a diagram, then records its address and caches it. A derived table with a
     * local diagram gets a duplicate, so edits do not change the shared one. Otherwise a new
     * diagram is created under the accountable element's container when that element is a
     * DiagramHost, or in the repository's diagram container.
     */
    private void initDiagram(ProjectRepository repository) {
        EtlTableDiagram diagram;
        if (hasTableElement()) {
            TableElement tableElement = getTableElement();
            if (tableElement.isDerived()) {
                EtlTableDiagram agency = tableElement.getLocalDiagram();
                if (agency != null) {
                    DuplicateCommand cmdDuplicate = new DuplicateCommand();
                    cmdDuplicate.elements = new DiagramElement[]{agency};
                    cmdDuplicate.copyChildren = true;
                    cmdDuplicate.selectCopies = false;
                    cmdDuplicate.prepare();
                    // The command runs between prepare and complete; after it runs, elements[0]
                    // holds the copy instead of the source.
                    CommandRunner.run(cmdDuplicate);
                    cmdDuplicate.complete();
                    diagram = (EtlTableDiagram) cmdDuplicate.elements[0];
                    // Settings are copied from the source onto the duplicate as well.
                    diagram.copyFrom(agency);
                }
                else {
                    DiagramElement accountable = TableElements.getAccountable(tableElement);
                    if (accountable != null && accountable instanceof DiagramHost) {
                        diagram = (EtlTableDiagram) ((DiagramHost) accountable)
                                .getContainer().createChild("ETLTableDiagram");
                    }
                    else {
                        diagram = newDiagramIn(repository);
                    }
                }
            }
            else {
                diagram = tableElement.getLocalDiagram();
                if (diagram == null) {
                    DiagramElement accountable = TableElements.getAccountable(tableElement);
                    if (accountable != null && accountable instanceof DiagramHost) {
                        diagram = (EtlTableDiagram) ((DiagramHost) accountable)
                                .getContainer().createChild("ETLTableDiagram");
                    }
                    else {
                        diagram = newDiagramIn(repository);
                    }
                    // The new diagram is attached as the local diagram of the owning table element
                    // when one exists, else of this table element, so later resolveDiagram calls
                    // find it.
                    TableElement etlTable = (TableElement) tableElement.getOwner();
                    if (etlTable != null) {
                        etlTable.setLocalDiagram(diagram);
                    }
                    else {
                        tableElement.setLocalDiagram(diagram);
                    }
                }
            }
        }
        else {
            diagram = newDiagramIn(repository);
        }
        super.setDiagramAddress(diagram.getAddress());
        this.diagram = diagram;
    }

    /**
     * Uses the first existing ETLTableDiagramContainer, or asks the repository to create one, and
     * creates the new diagram as its child.
     */
    private static EtlTableDiagram newDiagramIn(ProjectRepository repository) {
        Iterator diagramsIterator = repository.iterateElements("ETLTableDiagramContainer");
        EtlTableDiagramContainer newWorkspace;
        if (diagramsIterator != null && diagramsIterator.hasNext()) {
            newWorkspace = (EtlTableDiagramContainer) diagramsIterator.next();
        }
        else {
            newWorkspace = (EtlTableDiagramContainer) repository.getElement( "ETLTableDiagramContainer", true);
        }
        return (EtlTableDiagram) newWorkspace.createChild("ETLTableDiagram");
    }

    private void loadDiagram(ProjectRepository projectRepository) {
        String localTableName = super.getDiagramAddress();
        if (localTableName != null && localTableName.length() > 0) {
            DiagramElement localTableCandidate = projectRepository.findElement(localTableName);
            // A stored address that resolves to anything other than an EtlTableDiagram is ignored,
            // leaving the cache empty.
            if (localTableCandidate instanceof EtlTableDiagram) {
                this.diagram = (EtlTableDiagram) localTableCandidate;
            }
        }
    }

    @Override
    public void setDiagramAddress(String address) {
        // The cache is dropped only when the address actually changes, so the next resolveDiagram
        // reloads from the new address.
        if (this.diagram != null && !StringUtil.isEqual(address, getDiagramAddress())) {
            this.diagram = null;
        }
        super.setDiagramAddress(address);
    }

    /**
     * Returns a table element only when the bound element is an ElementHandle whose target is
     * resolved and is a TableElement; otherwise it returns null.
     */
    public TableElement getTableElement() {
        DiagramElement elementCandidate = getBoundElement(true);
        if (elementCandidate instanceof ElementHandle) {
            MetaModelElement owner = ((ElementHandle) elementCandidate).getTarget();
            if (owner != null && owner.isResolved()
                    && owner instanceof TableElement) {
                return (TableElement) owner;
            }
        }
        return null;
    }

    public final boolean hasTableElement() {
        return getTableElement() != null;
    }

    @Override
    public MetaModelElement getParentElement() {
        return this.getTableElement();
    }
}
