/*
 * Gives a column's handlers the owning grid, the column's model filter and both handler objects.
 */
package app.grid;

import v.modelfilter.ModelFilter;
import app.ui.Grid;

/**
 * 某列的上下文信息。
 */
public interface ColumnContext {

    Grid getGrid();

    /**
     * 当前列的类型
     *
     * @return 该列的ModelFilter
     */
    ModelFilter getColumnType();

    ColumnHandler getHandler();

    EditHandler getEditHandler();

}
