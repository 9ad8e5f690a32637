/*
 * Immutable set of row-filter condition texts.
 */
package app.datatable;

/**
 * The filters an ETL table's rows must meet, each a condition text.
 */
public class TableFilter
{
    private final String[] conditions;

    public TableFilter(String[] conditions)
    {
        // Null becomes an empty array, and the input is cloned so that later changes by the caller
        // don't reach the filter.
        this.conditions = conditions == null ? new String[0] : conditions.clone();
    }

    public String[] getConditions()
    {
        // Returns a copy, so callers cannot change the held conditions.
        return this.conditions.clone();
    }

    public boolean isEmpty()
    {
        return this.conditions.length == 0;
    }
}
