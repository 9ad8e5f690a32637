/*
 * Immutable holder of one filter condition text, answered unchanged.
 */
package app.datatable;

/**
 * A condition a column's value must meet for a row to be shown: the text of a filter.
 */
public class RowFilter
{
    private final String condition;

    public RowFilter(String condition)
    {
        this.condition = condition;
    }

    public String getCondition()
    {
        return this.condition;
    }
}
