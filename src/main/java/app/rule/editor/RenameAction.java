/*
 * Factory interface that, given a grid and a model filter, returns the ColumnContext for that
 * model type.
 */
package app.rule.editor;

import app.grid.ColumnContext;
import app.ui.Grid;
import v.modelfilter.ModelFilter;

/**
 * Creates the column context (its column and edit handlers) of one model type in a grid.
 */
public interface RenameAction
{
    ColumnContext createHandler(Grid grid, ModelFilter filter);
}
