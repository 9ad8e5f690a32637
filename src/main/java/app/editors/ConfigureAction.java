/*
 * Despite the class name, this only makes a new default GridColumn for the grid and filter given;
 * it holds no state between calls.
 */
package app.editors;

import app.grid.ColumnContext;
import app.grid.GridColumn;
import app.rule.editor.RenameAction;
import app.ui.Grid;
import v.modelfilter.ModelFilter;

/**
 * Creates the column of instance specifications in a grid, with the default column and edit handlers.
 */
public class ConfigureAction implements RenameAction
{
    @Override
    public ColumnContext createHandler(Grid grid, ModelFilter filter)
    {
        return new GridColumn(grid, filter);
    }
}
