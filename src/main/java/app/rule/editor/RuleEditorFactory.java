/*
 * Entry point that builds a RuleEditorSupport column context for a grid and model filter.
 */
package app.rule.editor;

import v.modelfilter.ModelFilter;
import app.grid.ColumnContext;
import app.ui.Grid;

public class RuleEditorFactory implements RenameAction {


    @Override
    public ColumnContext createHandler(Grid view, ModelFilter filter)
    {
        return new RuleEditorSupport(view, filter);
    }

    
}
