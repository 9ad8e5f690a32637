package app.fieldrules;

import v.modelfilter.ModelFilter;
import app.grid.ColumnContext;
import app.rule.editor.RenameAction;
import app.view.GridView;

/**
 * Factory that creates an IssueCreateFieldRule column context for a view and filter.
 */
public class SpecStatusFilterFactory implements RenameAction {

    @Override
    public ColumnContext create(GridView view, ModelFilter filter)
    {
        return new IssueCreateFieldRule(view, filter);
    }
    
}
