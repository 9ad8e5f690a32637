/*
 * Entry point that builds an IssueCreateFieldRule column context for a grid and model filter.
 */
package app.fieldrules;

import v.modelfilter.ModelFilter;
import app.grid.ColumnContext;
import app.rule.editor.RenameAction;
import app.ui.Grid;

public class SpecStatusFilterFactory implements RenameAction {

    @Override
    public ColumnContext createHandler(Grid view, ModelFilter filter)
    {
        return new IssueCreateFieldRule(view, filter);
    }
    
}
