/*
 * RenameAction whose createHandler builds a new IssueFieldRule for the given grid and model filter
 * on every call.
 */
package app.fieldrules;

import app.rule.editor.RenameAction;
import app.grid.ColumnContext;
import v.modelfilter.ModelFilter;
import app.ui.Grid;

/** Creates the issue field column rule. */
public class IssueFieldRuleFactory implements RenameAction {

	@Override
	public ColumnContext createHandler(final Grid grid, final ModelFilter modelFilter) {
		return new IssueFieldRule(grid, modelFilter);
	}

}
