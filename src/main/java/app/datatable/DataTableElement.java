/*
 * Wraps a data-table model element: the setters store layout settings as named model properties,
 * and getParameters turns the stored query set into ModelFilter values. The resolve methods choose
 * the ElementQuery that supplies the table's rows. getWorkItemDataTable first finds the artifact
 * definition by walking referrers. buildAdapter then tries a standalone or source-definition
 * search, and buildDiagramAdapter falls back on the QueryContext kind. deleteImpl detaches each
 * data-table diagram whose qualifier carries this element's id before the base deletion runs, and
 * applyParameters writes filters back into a query set, reusing entries by position.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.edit.EditSession;
import app.model.ModelRepository;
import app.etl.Diagram;
import app.etl.DiagramOwner;
import app.etl.DiagramRenderer;
import app.etl.ElementTypeInfo;
import app.etl.PropertyDiagram;
import app.filter.ArtifactDefinitions;
import v.modelfilter.ModelFilter;
import app.filter.QueryContext;
import app.project.Project;
import app.query.DiagramQueries;
import app.query.ElementQuery;
import app.repository.ModelRepositoryView;
import app.query.PropertyElementQuery;
import app.query.SearchQuery;
import app.support.BlankSearchText;
import app.undo.OwnerChangeEdit;
import app.util.QualifierUtil;

/**
 * Query-set storage (getQuerySet) and the typed property setters come from the supertypes; the
 * setters below store named properties rather than fields and do no range checking of their own.
 */
public class DataTableElement extends QueryableElement {
    public DataTableElement(PropertyDefinitionSet definition) {
        super(definition);
    }

    /** The number of rows the table keeps fixed at the top. */
    public void setFixedRowCount(int count) {
        setModelPropertyAsInt("fixedRowCount", count);
    }

    /** How rows are selected (a ListSelectionModel mode). */
    public void setSelectionMode(int mode) {
        setModelPropertyAsInt("selectionMode", mode);
    }

    /** The index of the column the rows are sorted by. */
    public void setSortColumn(int column) {
        setModelPropertyAsInt("sortColumn", column);
    }

    /** The name of the table style. */
    public void setStyle(String style) {
        setModelPropertyAsString("style", style);
    }

    public void setWidth(int width) {
        setModelPropertyAsInt("width", width);
    }

    public void setHeight(int height) {
        setModelPropertyAsInt("height", height);
    }

    /** The number of columns shown. */
    public void setColumnCount(int count) {
        setModelPropertyAsInt("columnCount", count);
    }

    /**
     * A missing query set and an empty one both reach parametersOf, which returns an empty array
     * in either case, never null.
     */
    public ModelFilter[] getParameters() {
        return parametersOf(getQuerySet(false));
    }

    /**
     * The given query decides which elements match; this table only supplies its filters, so an
     * empty filter array is passed when no queries are stored.
     */
    public DiagramElement[] resolveWith(ElementQuery query) {
        return query.findElements(getParameters());
    }

    @Override
    protected void deleteImpl(DeleteContext status) {
        // Before the base deletion, every DataTableDiagram whose qualifier carries this element's
        // id has its owner cleared. A null repository, project, renderer or type info only skips
        // this step, and super.deleteImpl still runs.
        ModelRepository project = getModelRepository();
        if (project != null) {
            Project model = project.getProject();
            if (model != null) {
                DiagramRenderer renderer = model.getDiagramRenderer();
                if (renderer != null) {
                    ElementTypeInfo diagrams = renderer.findType("DataTableDiagram");
                    if (diagrams != null && !diagrams.isEmpty()) {
                        for (Diagram diagram : diagrams.getDiagrams()) {
                            // The cast expects every diagram registered under the DataTableDiagram
                            // type to be a PropertyDiagram.
                            PropertyDiagram d = (PropertyDiagram)diagram;
                            String qualifier = d.getQualifier();
                            if (qualifier != null && qualifier.length() > 0) {
                                // Empty qualifiers are skipped before extraction, and the
                                // comparison is written as getId().equals(id), so a null extracted
                                // id simply does not match. The loop continues after a match, so
                                // all matching diagrams are detached.
                                String id = QualifierUtil.extractId(qualifier);
                                if (getId().equals(id)) {
                                    // The owner change is recorded in the current edit session
                                    // before it is made so that it can be undone; with no session
                                    // the owner is still cleared, only without a record.
                                    EditSession session = EditSession.getCurrent();
                                    if (session != null) {
                                        session.record(new OwnerChangeEdit(d, false));
                                    }
                                    d.setOwner((DiagramOwner) null);
                                }
                            }
                        }
                    }
                }
            }
        }
        super.deleteImpl(status);
    }

    /**
     * Does nothing when findDiagram finds no match, which includes a null model.
     */
    public void refreshDiagram(Project model) {
        PropertyDiagram diagram = findDiagram(model);
        if (diagram != null) {
            diagram.refresh();
        }
    }

    /**
     * Uses the same qualifier-to-id match as deleteImpl but returns the first match, so later
     * diagrams with the same id are ignored. Returns null for a null model, a missing renderer or
     * type, or no match.
     */
    public PropertyDiagram findDiagram(Project model) {
        if (model != null) {
            DiagramRenderer renderer = model.getDiagramRenderer();
            if (renderer != null) {
                ElementTypeInfo diagrams = renderer.findType("DataTableDiagram");
                if (diagrams != null && !diagrams.isEmpty()) {
                    for (Diagram element : diagrams.getDiagrams()) {
                        PropertyDiagram d = (PropertyDiagram)element;
                        String qualifier = d.getQualifier();
                        if (qualifier == null || qualifier.length() <= 0) continue;
                        String id = QualifierUtil.extractId(qualifier);
                        if (!getId().equals(id)) continue;
                        return d;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Looks for the owning definition in this order: a work-item diagram definition that refers to
     * this table through dataTable. Failing that, a DataTableCol that uses this table for editing
     * (or else for predefined data); the DataTable owning that column through columns is then
     * asked recursively. Failing that, when the parent is an ETL table diagram column, that
     * diagram's definition is used. Returns null if none applies.
     */
    public ArtifactDefinition getWorkItemDataTable() {
        ArtifactDefinition table = (ArtifactDefinition)SettingSorter.findReferrer(this, "EAWorkItemDiagramWithDetailArtifactDefinition", "dataTable");
        if (table == null) {
            DataTableColumn setting = (DataTableColumn)SettingSorter.findReferrer(this, "DataTableCol", "editingViaDataTable");
            if (setting == null) {
                setting = (DataTableColumn)SettingSorter.findReferrer(this, "DataTableCol", "predefinedDataViaDataTable");
            }
            if (setting != null) {
                DataTableElement dataTable = (DataTableElement)SettingSorter.findReferrer(setting, "DataTable", "columns");
                if (dataTable != null) {
                    // The owning table repeats the whole lookup, so whatever definition it finds
                    // is used for this table as well.
                    table = dataTable.getWorkItemDataTable();
                }
            }
        }
        if (table == null && this.getParent() instanceof EtlTableDiagramColumn) {
            EtlTableDiagram columns = (EtlTableDiagram)SettingSorter.findReferrer((EtlTableDiagramColumn)this.getParent(), "ETLTableDiagram", "columns");
            if (columns != null) {
                table = columns.getArtifactDefinition();
            }
        }
        return table;
    }

    public final ElementQuery resolveDefault() {
        return this.resolveFor(this.getWorkItemDataTable());
    }

    /**
     * Tries the definition-based adapter first. Only when buildAdapter returns null (no
     * definition, or a non-standalone one without a source definition) does it fall back to the
     * context-kind switch.
     */
    public final ElementQuery resolveFor(ArtifactDefinition table) {
        QueryContext input = QueryContext.of(this, table);
        ElementQuery adapter = DataTableElement.buildAdapter(input);
        if (adapter != null) {
            return adapter;
        }
        return DataTableElement.buildDiagramAdapter(input);
    }

    public final ElementQuery resolveByDataTable() {
        return this.resolveForWorkItem(this.getWorkItemDataTable());
    }

    /**
     * Skips buildAdapter entirely, so the result depends only on the QueryContext kind, even when
     * the definition is standalone.
     */
    public final ElementQuery resolveForWorkItem(ArtifactDefinition table) {
        QueryContext input = QueryContext.of(this, table);
        return DataTableElement.buildDiagramAdapter(input);
    }

    /**
     * Same fallback as resolveForWorkItem, but for a context the caller has already built.
     */
    public static final ElementQuery resolveContext(QueryContext input) {
        return DataTableElement.buildDiagramAdapter(input);
    }

    /**
     * A standalone definition gives a blank-text search whose context is the owner of the
     * definition's column. Otherwise the owner of the source definition's column decides. No owner
     * gives a blank search with no context. Three named meeting background models give a property
     * query over the owner's tasks. Any other owner gives a repository view rooted at that owner.
     */
    private static ElementQuery buildAdapter(QueryContext input) {
        ArtifactDefinition table = input.getArtifactDefinition();
        if (table != null) {
            if (table.isStandalone()) {
                ColumnElement column = table.getColumn();
                DiagramElement owner = column != null ? column.getOwner() : null;
                // A column without an owner yields an empty context array rather than null.
                DiagramElement[] contextElements = owner == null ? new DiagramElement[]{} : new DiagramElement[]{owner};
                SearchQuery adapter = new SearchQuery(BlankSearchText.instance(), contextElements, null, input.getModelRepository().getProject());
                // When the owner is neither a sprint nor a meeting editor, or has no scope
                // element, the search is left with no explicit scope.
                if (table.isScopedToOwner()) {
                    if (owner instanceof SprintEditor && ((SprintEditor)owner).getScopeElement() != null) {
                        adapter.setScope(((SprintEditor)owner).getScopeElement());
                    } else if (owner instanceof MeetingElement && ((MeetingElement)owner).getScopeElement() != null) {
                        adapter.setScope(((MeetingElement)owner).getScopeElement());
                    }
                }
                adapter.setArtifactDefinition(table);
                return adapter;
            }
            ArtifactDefinition artifact = ArtifactDefinitions.getSourceDefinition(table);
            if (artifact != null) {
                ColumnElement column = artifact.getColumn();
                DiagramElement owner = column != null ? column.getOwner() : null;
                if (owner == null) {
                    DiagramElement[] contextElements = new DiagramElement[]{};
                    // The project here comes from the source definition's repository, not from the
                    // context's.
                    return new SearchQuery(BlankSearchText.instance(), contextElements, null, artifact.getModelRepository().getProject());
                }
                // This matches only when the template's artifact definition is named Daily Scrum,
                // this table is Action Items, the source definition is Meeting's Background and
                // the owner's generic model has the given name. The next two checks differ only in
                // that model name and build the same tasks query.
                if ("Daily Scrum".equals(table.getTemplate().getArtifact().getDefinition().getName()) && "Action Items".equals(table.getName()) && "Meeting's Background".equals(artifact.getName()) && ModelFilter.ofElement((ModelElement)owner).isGenericModelNamed("SprintDailyScrumMeetingBackground")) {
                    PropertyElementQuery adapter = new PropertyElementQuery(owner, "tasks");
                    adapter.setArtifactDefinition(table);
                    return adapter;
                }
                if ("Daily Scrum".equals(table.getTemplate().getArtifact().getDefinition().getName()) && "Action Items".equals(table.getName()) && "Meeting's Background".equals(artifact.getName()) && ModelFilter.ofElement((ModelElement)owner).isGenericModelNamed("LeSSDailyScrumMeetingMembersBackground")) {
                    PropertyElementQuery adapter = new PropertyElementQuery(owner, "tasks");
                    adapter.setArtifactDefinition(table);
                    return adapter;
                }
                if ("Daily Scrum".equals(table.getTemplate().getArtifact().getDefinition().getName()) && "Action Items".equals(table.getName()) && "Meeting's Background".equals(artifact.getName()) && ModelFilter.ofElement((ModelElement)owner).isGenericModelNamed("NexusDailyScrumMeetingBackground")) {
                    PropertyElementQuery adapter = new PropertyElementQuery(owner, "tasks");
                    adapter.setArtifactDefinition(table);
                    return adapter;
                }
                // Any other owner gets a repository view rooted at that owner, so the rows come
                // from beneath that element.
                ModelRepositoryView adapter = new ModelRepositoryView(owner, input.getModelRepository(), null);
                adapter.setArtifactDefinition(table);
                return adapter;
            }
        }
        return null;
    }

    /**
     * Diagram uses the diagram's own query, or a view built from the repository alone if the
     * context has no diagram. Model and FollowArtifact root a view at the scope element, and
     * ArtifactScope roots it at the artifact scope. Any other kind falls through to a view from
     * the repository alone. Every path attaches the definition, which may be null.
     */
    private static ElementQuery buildDiagramAdapter(QueryContext input) {
        Diagram diagram;
        ArtifactDefinition table = input.getArtifactDefinition();
        ModelRepository project = input.getModelRepository();
        switch (input.kind) {
            case Diagram: {
                diagram = input.getDiagram();
                if (diagram != null) {
                    ElementQuery adapter = DiagramQueries.forDiagram(diagram, false);
                    adapter.setArtifactDefinition(table);
                    return adapter;
                }
                ModelRepositoryView adapter = new ModelRepositoryView(project, null);
                adapter.setArtifactDefinition(table);
                return adapter;
            }
            case Model: {
                ModelRepositoryView adapter = new ModelRepositoryView(input.getScopeElement(), project, null);
                adapter.setArtifactDefinition(table);
                return adapter;
            }
            case ArtifactScope: {
                ModelRepositoryView adapter = new ModelRepositoryView(input.getArtifactScope(), project, null);
                adapter.setArtifactDefinition(table);
                return adapter;
            }
            case FollowArtifact: {
                ModelRepositoryView adapter = new ModelRepositoryView(input.getScopeElement(), project, null);
                adapter.setArtifactDefinition(table);
                return adapter;
            }
            default:
                break;
        }
        ModelRepositoryView adapter = new ModelRepositoryView(project, null);
        adapter.setArtifactDefinition(table);
        return adapter;
    }

    /**
     * A null set and a set without queries both give an empty array.
     */
    public static ModelFilter[] parametersOf(DataTableQuerySet props) {
        DataTableQuery[] entries = props == null ? null : props.getQueries();
        return DataTableElement.convertEntries(entries);
    }

    /**
     * Each query becomes the filter at the same index, built from its model type and qualifier
     * pattern; for two entries, idx runs 0 then 1 and the array has length 2.
     */
    public static ModelFilter[] convertEntries(DataTableQuery[] entries) {
        if (entries == null || entries.length == 0) {
            return new ModelFilter[0];
        }
        ModelFilter[] parameters = new ModelFilter[entries.length];
        int idx = -1;
        for (DataTableQuery p : entries) {
            parameters[++idx] = ModelFilter.ofTypeAndPattern(p.getModelType(), p.getQualifier());
        }
        return parameters;
    }

    /**
     * Makes the set hold exactly one query per filter, in order. Example: with 5 stored queries
     * and 3 filters, entries 3 and 4 are removed and entries 0 to 2 rewritten. With 2 stored
     * queries and 3 filters, entries 0 and 1 are rewritten and one new query is created for index
     * 2. A null or empty filter array removes all queries and returns null instead of the set.
     */
    public static DataTableQuerySet applyParameters(DataTableQuerySet props, ModelFilter[] parameters, ModelRepository project) {
        if (parameters == null || parameters.length == 0) {
            if (props.metaModelElementCount() > 0) {
                DataTableQuery[] entries = props.getQueries();
                for (DataTableQuery p : entries) {
                    props.removeMetaModelElement(p);
                }
            }
            return null;
        }
        // The array is read before the removals, so the indexes below parameters.length still
        // point at the entries that are kept.
        DataTableQuery[] entries = props.getQueries();
        int toRemove = parameters.length;
        while (toRemove < entries.length) {
            props.removeMetaModelElement(entries[toRemove]);
            ++toRemove;
        }
        int idx = -1;
        for (ModelFilter parameter : parameters) {
            DataTableQuery entry;
            if (entries.length > ++idx) {
                entry = entries[idx];
            } else {
                // New entries are created through the repository and appended, so they follow the
                // kept ones in filter order.
                entry = (DataTableQuery)project.createElement("DataTableQuery");
                props.addQuery(entry);
            }
            entry.setModelType(parameter.getModelType());
            entry.setQualifier(parameter.getQualifier());
        }
        return props;
    }

    /** The stored queries of the table, or null when it has none. */
    public DataTableQuery[] entries() {
        DataTableQuerySet set = getQuerySet(false);
        return set == null ? null : set.getQueries();
    }

    /**
     * Copies the values of this table's properties and copies of its children (queries, columns)
     * into the other table, through the context.
     */
    public void r_copyModelPropertyValueTo(DataTableElement target, PropertyCopyContext context) {
        // Only Integer, Boolean, String[] and String values are copied, and values of any other
        // type are skipped. The name property is never copied, so the target keeps its own name.
        for (java.util.Iterator i = modelPropertyIterator(); i.hasNext();) {
            ModelProperty property = (ModelProperty) i.next();
            Object value = property.getValue();
            String name = property.getName();
            if (value instanceof Integer)
                target.setModelPropertyAsInt(name, (Integer) value);
            else if (value instanceof Boolean)
                target.setModelPropertyAsBoolean(name, (Boolean) value);
            else if (value instanceof String[])
                target.setModelPropertyAsStringArray(name, (String[]) value);
            else if (value instanceof String && !ModelElement.nameProperty.equals(name))
                target.setModelPropertyAsString(name, (String) value);
        }
        // Each child is copied through the context rather than shared, and the copies are added to
        // the target in the order toChildrenArray returns them.
        for (DiagramElement child : toChildrenArray()) {
            target.addChild(context.copy(child, true, true));
        }
    }
}
