/*
 * Wraps a model element collection as a typed list whose items are DataTableQuery objects, adding
 * and reading through the inherited ElementList.
 */
package app.datatable;

/**
 * The queries of a data table: which elements become its rows.
 */
public class DataTableQuerySet extends ElementList<DataTableQuery> {
    public DataTableQuerySet(MetaElementCollection items) {
        super(items, DataTableQuery.class);
    }

    public DataTableQuery[] getQueries() {
        return getItems();
    }

    public void addQuery(DataTableQuery query) {
        add(query);
    }
}
