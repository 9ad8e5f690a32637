/*
 * Typed list that hands out a column holder's items as ColumnItem instances.
 */
package app.datatable;

/**
 * The column items of a column holder, in order.
 */
public class ColumnList extends ElementList<ColumnItem>
{
    public ColumnList(MetaElementCollection items)
    {
        super(items, ColumnItem.class);
    }
}
