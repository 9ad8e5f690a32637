package app.fieldrules;

import app.editor.RenameAction;
import app.grid.ColumnContext;
import v.modelfilter.ModelFilter;
import app.ui.Grid;

/** Creates the issue field column rule. */
public class IssueFieldRuleFactory implements RenameAction {

	@Override
	public ColumnContext createColumn(final Grid grid, final ModelFilter modelFilter) {
		// Each call builds a new rule bound to the given grid and filter.
		return new IssueFieldRule(grid, modelFilter);
	}

}
