/*
 * Typed list of sort columns over a meta element collection; the class passed to ElementList fixes
 * the item type to SortColumnInfo.
 */
package app.datatable;

/**
 * The sort columns of an ETL table, first key first.
 */
public class SortColumnInfoList extends ElementList<SortColumnInfo>
{
    public SortColumnInfoList(MetaElementCollection items)
    {
        super(items, SortColumnInfo.class);
    }

    public SortColumnInfo[] getSortColumns()
    {
        return getItems();
    }

    public void addSortColumn(SortColumnInfo column)
    {
        add(column);
    }
}
