/*
 * Immutable pair of a column and its sort direction, both fixed by the constructor; true means
 * ascending and false descending.
 */
package app.elements;

import app.spec.ColumnSpec;

/**
 * A sorted column of a list view and its direction.
 */
public class ColumnSortSetting
{
    private final ColumnSpec entry;
    private final boolean ascending;

    public ColumnSortSetting(ColumnSpec entry, boolean ascending)
    {
        this.entry = entry;
        this.ascending = ascending;
    }

    /** The column sorted by. */
    public ColumnSpec getEntry()
    {
        return this.entry;
    }

    public boolean isAscending()
    {
        return this.ascending;
    }
}
