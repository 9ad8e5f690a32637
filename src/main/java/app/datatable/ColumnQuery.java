/*
 * Holds one optional selector id that cannot change after construction; a null selector asks for
 * the table's default column.
 */
package app.datatable;

/**
 * A request for the columns of a table: the stored column it selects, or none for the column the
 * table selects by default.
 */
public class ColumnQuery
{
    private final MetaModelID selector;

    public ColumnQuery(MetaModelID selector)
    {
        this.selector = selector;
    }

    public MetaModelID getSelector()
    {
        return this.selector;
    }
}
