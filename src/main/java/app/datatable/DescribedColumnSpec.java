/*
 * A ColumnSpec that also reports a description.
 */
package app.datatable;

import app.spec.ColumnSpec;

/**
 * A stored column with a description.
 */
public interface DescribedColumnSpec extends ColumnSpec
{
    String getDescription();
}
