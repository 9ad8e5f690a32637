/*
 * Turns a stored column spec into a ColumnFilter built from its getFilters array. A null array
 * yields an empty filter.
 */
package app.model;

import app.datatable.SimplePropertySpec;

/**
 * Builds column filters from stored columns.
 */
public final class ColumnFilters
{
    private ColumnFilters()
    {
    }

    /** The filter of the column's row filters. */
    public static ColumnFilter of(SimplePropertySpec spec)
    {
        return new ColumnFilter(spec.getFilters());
    }
}
