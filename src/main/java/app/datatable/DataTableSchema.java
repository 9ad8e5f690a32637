/*
 * Wraps a model element collection as a typed list of DataTableColumn items, read in stored order.
 */
package app.datatable;

/**
 * The columns of a data table, in order.
 */
public class DataTableSchema extends ElementList<DataTableColumn>
{
    public DataTableSchema(MetaElementCollection items)
    {
        super(items, DataTableColumn.class);
    }

    public DataTableColumn[] getColumns()
    {
        return getItems();
    }
}
