/*
 * Stores an ETL table's settings as model properties of a diagram element and hands them out as
 * typed values or list views. Collection getters take a create flag: false reads what exists and
 * may return null, and true makes the empty collection first. Scalar settings are read and written
 * in getter/setter pairs keyed by property name, and copyFrom moves most of them from one diagram
 * to another in one call. Row types and the schema are built on demand from the stored
 * collections, so each call returns a new wrapper.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.etl.Diagram;

/**
 * The diagram that keeps an ETL table's settings ("ETLTableDiagram"): the queries of its rows,
 * its columns and sort columns, the scope (an index) and its names (queries), the filters, the
 * paging, the capabilities (1 sortable, 2 filterable, 4 groupable) and, for the table of a work
 * item's artifact, the artifact definition it shows.
 */
public class EtlTableDiagram extends Diagram {
    public EtlTableDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The artifact definition whose table this is, or null. */
    public ArtifactDefinition getArtifactDefinition() {
        // An element in the property that is not an ArtifactDefinition reads as null rather than
        // failing a cast.
        MetaModelElement definition = getModelPropertyAsMetaModelElement("artifactDefinition");
        return definition instanceof ArtifactDefinition ? (ArtifactDefinition) definition : null;
    }

    public void setArtifactDefinition(ArtifactDefinition definition) {
        setModelPropertyAsMetaModelElement("artifactDefinition", definition);
    }

    /** The queries of the rows; with create, an empty list is made when there is none. */
    public DataTableQuerySet getQueryList(boolean create) {
        MetaElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("queries", create);
        return items == null ? null : new DataTableQuerySet(items);
    }

    /**
     * Same create rule as the query list: false may return null, and true makes the collection
     * when it is missing.
     */
    public EtlTableDiagramColumnList getColumnList(boolean create) {
        MetaElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("columns", create);
        return items == null ? null : new EtlTableDiagramColumnList(items);
    }

    public SortColumnInfoList getSortColumnList(boolean create) {
        MetaElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("sortColumns", create);
        return items == null ? null : new SortColumnInfoList(items);
    }

    /** The name of the model the rows are taken from, or null. */
    public String getModelName() {
        return getModelPropertyAsString("modelName");
    }

    /** The names (ids) of the scope's models, diagrams, labels, steps or artifacts. */
    public String[] getQueries() {
        // The names live under the "scopeNames" key, not "queries", so this getter and setQueries
        // must keep that key in step.
        return getModelPropertyAsStringArray("scopeNames");
    }

    public void setQueries(String[] queries) {
        setModelPropertyAsStringArray("scopeNames", queries);
    }

    /** The scope, as an index (0 the project). */
    public int getScope() {
        return getModelPropertyAsInt("scope");
    }

    public void setScope(int scope) {
        setModelPropertyAsInt("scope", scope);
    }

    public String[] getFilters() {
        return getModelPropertyAsStringArray("filters");
    }

    public void setFilters(String[] filters) {
        setModelPropertyAsStringArray("filters", filters);
    }

    public TableFilter getFilter() {
        // Builds a new TableFilter from the stored filter strings on every call.
        return new TableFilter(getFilters());
    }

    public boolean isAutoRefresh() {
        return getModelPropertyAsBoolean("autoRefresh");
    }

    public void setAutoRefresh(boolean autoRefresh) {
        setModelPropertyAsBoolean("autoRefresh", autoRefresh);
    }

    /** Whether the table no longer follows the table element it was made for. */
    public boolean isDetached() {
        return getModelPropertyAsBoolean("detached");
    }

    public int getLimit() {
        return getModelPropertyAsInt("limit");
    }

    public void setLimit(int limit) {
        setModelPropertyAsInt("limit", limit);
    }

    public int getOffset() {
        return getModelPropertyAsInt("offset");
    }

    public void setOffset(int offset) {
        setModelPropertyAsInt("offset", offset);
    }

    /** What the table allows: 1 sorting, 2 filtering, 4 grouping; all of them unless set. */
    public int getCapabilities() {
        String capabilities = getModelPropertyAsString("capabilities");
        // An unset value gives 7, all three bits. A stored "3" gives sorting and filtering but not
        // grouping. Text that is not a whole number makes parseInt throw NumberFormatException.
        return capabilities == null ? 7 : Integer.parseInt(capabilities);
    }

    /** Takes the other diagram's settings (not its columns, which are copied as children). */
    public void copyFrom(EtlTableDiagram other) {
        // Copies the scope names (not the query collection), scope, filters, auto refresh, limit,
        // offset and artifact definition. Model name, detached, capabilities, schema and owner
        // stereotype are not touched.
        setQueries(other.getQueries());
        setScope(other.getScope());
        setFilters(other.getFilters());
        setAutoRefresh(other.isAutoRefresh());
        setLimit(other.getLimit());
        setOffset(other.getOffset());
        setArtifactDefinition(other.getArtifactDefinition());
    }

    /** The model types of the rows the diagram's queries select. */
    public v.modelfilter.ModelFilter[] getParameterTypes() {
        // Passes getQueryList(false), so no query collection is ever made here, and a diagram
        // without one hands null to parametersOf.
        return DataTableElement.parametersOf(getQueryList(false));
    }

    /** The fields of the diagram's schema; null when it has none and create is false. */
    public app.elements.EtlSchema getSchema(boolean create) {
        MetaElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("schema", create);
        return items == null ? null : new app.elements.EtlSchema(items);
    }

    /** The stereotype that owns the custom properties the diagram adds, or null. */
    public StereotypeElement getOwnerStereotype() {
        MetaModelElement owner = getModelPropertyAsMetaModelElement("ownerStereotype");
        // As with the artifact definition, an owner of another type reads as null instead of
        // failing a cast.
        return owner instanceof StereotypeElement ? (StereotypeElement) owner : null;
    }
}
