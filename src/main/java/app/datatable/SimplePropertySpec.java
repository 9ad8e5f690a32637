/*
 * Column spec of a stored property that adds row filters and column-level hidden and read-only
 * flags.
 */
package app.datatable;

import app.spec.ColumnSpec;

/**
 * A stored property column with row filters and its own hidden and read-only flags.
 */
public interface SimplePropertySpec extends ColumnSpec
{
    RowFilter[] getFilters();

    boolean isHiddenColumn();

    boolean isReadOnlyColumn();
}
