/*
 * Grid column context that pairs the stock DefaultColumnHandler with RuleColumnFilter. Columns
 * keep default handling, while edits are limited to the name and parent properties.
 */
package app.rule.editor;

import v.modelfilter.ModelFilter;
import app.grid.ColumnHandler;
import app.grid.DefaultColumnHandler;
import app.grid.EditHandler;
import app.grid.GridColumn;
import app.ui.Grid;

public class RuleEditorProvider extends GridColumn {

    
    public RuleEditorProvider(Grid view, ModelFilter filter)
    {
        super(view, filter);
    }


    @Override
    protected ColumnHandler createHandler()
    {
        return new DefaultColumnHandler(this);
    }

    
    @Override
    protected EditHandler createEditHandler()
    {
        return new RuleColumnFilter(this, this);
    }

}
