/*
 * Holds row filters and copies the array both in and out, so later changes to a caller's array do
 * not reach the stored one. A null array becomes empty, which makes isEmpty true.
 */
package app.model;

import app.datatable.RowFilter;

/**
 * The filter of a column: the row filters its values must meet, all of them.
 */
public class ColumnFilter
{
    private final RowFilter[] filters;

    public ColumnFilter(RowFilter[] filters)
    {
        this.filters = filters == null ? new RowFilter[0] : filters.clone();
    }

    public RowFilter[] getFilters()
    {
        return this.filters.clone();
    }

    public boolean isEmpty()
    {
        return this.filters.length == 0;
    }
}
