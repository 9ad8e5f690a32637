/*
 * Exposes a table element's two composite collection properties, "queries" and "columns", as typed
 * views: DataTableQuerySet and DataTableSchema. Each getter builds a new view over the stored
 * collection on every call. getQueries and getColumns only forward to them.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An element whose rows come from queries: its "queries" (DataTableQuery elements) and its
 * schema, the "columns" it shows.
 */
public class QueryableElement extends NamedModelElement {
    public QueryableElement(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The queries; with create, an empty set is made when there is none. */
    public DataTableQuerySet getQuerySet(boolean create) {
        // Without create, a missing collection gives null, not an empty set, so callers must
        // check; the same holds for the schema below.
        MetaElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("queries", create);
        return items == null ? null : new DataTableQuerySet(items);
    }

    /** Same as getQuerySet. */
    public DataTableQuerySet getQueries(boolean create) {
        return getQuerySet(create);
    }

    /** The columns; with create, an empty schema is made when there is none. */
    public DataTableSchema getTableSchema(boolean create) {
        MetaElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("columns", create);
        return items == null ? null : new DataTableSchema(items);
    }

    /** Same as getTableSchema. */
    public DataTableSchema getColumns(boolean create) {
        return getTableSchema(create);
    }

    /** Creates a child as ModelElement does; a table's children are model elements. */
    @Override
    public ModelElement createChild(String modelType) {
        // Only narrows the return type; the base method's result must be a ModelElement or the
        // cast throws ClassCastException.
        return (ModelElement) super.createChild(modelType);
    }
}
