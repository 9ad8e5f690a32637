/*
 * Typed list that hands out a column holder's property items as ColumnProperty instances.
 */
package app.datatable;

/**
 * The property items of a column holder, in order.
 */
public class ColumnProperties extends ElementList<ColumnProperty>
{
    public ColumnProperties(MetaElementCollection items)
    {
        super(items, ColumnProperty.class);
    }
}
