/*
 * Ordered typed list of ETL table columns over a backing collection, read as an array and grown
 * through the list's add.
 */
package app.datatable;

/**
 * The columns of an ETL table, in order.
 */
public class EtlTableDiagramColumnList extends ElementList<EtlTableDiagramColumn>
{
    public EtlTableDiagramColumnList(MetaElementCollection items)
    {
        super(items, EtlTableDiagramColumn.class);
    }

    public EtlTableDiagramColumn[] getColumns()
    {
        return getItems();
    }

    public void addColumn(EtlTableDiagramColumn column)
    {
        // Delegates to the list's add; nothing here checks for a column that is already present.
        add(column);
    }
}
