package v.column;

/**
 * A column of a table view, as the view's settings keep it (an ETL table column, a grid diagram
 * column).
 */
public interface ColumnDefinition
{
}
