/*
 * Holds one grid column's fixed grid and model filter, and creates its column and edit handlers on
 * first request, keeping them for later calls. Subclasses can override createHandler and
 * createEditHandler to supply other handlers, while the final getters keep the caching in place.
 */
package app.grid;

import v.modelfilter.ModelFilter;
import app.ui.Grid;

public class GridColumn implements ColumnContext {
    private final Grid grid;
    private final ModelFilter columnType;

    private ColumnHandler handler;
    private EditHandler editHandler;

    public GridColumn(Grid grid, ModelFilter columnType) {
        this.grid = grid;
        this.columnType = columnType;
    }

    @Override
    public final Grid getGrid() {
        return grid;
    }

    @Override
    public final ModelFilter getColumnType() {
        return columnType;
    }

    @Override
    public final ColumnHandler getHandler() {
        if (handler == null) {
            handler = createHandler();
        }
        return handler;
    }

    protected ColumnHandler createHandler() {
        // Passes this column as the context, so the handler reads the grid and the filter through
        // it.
        return new DefaultColumnHandler(this);
    }

    @Override
    public final EditHandler getEditHandler() {
        if (editHandler == null) {
            editHandler = createEditHandler();
        }
        return editHandler;
    }

    protected EditHandler createEditHandler() {
        return new DefaultEditHandler(this);
    }

}
