/*
 * RenameAction whose createHandler returns a new VersionFieldRule for the given grid and model
 * filter, one on each call.
 */
package app.fieldrules;

import app.rule.editor.RenameAction;
import app.grid.ColumnContext;
import v.modelfilter.ModelFilter;
import app.ui.Grid;

/** Creates the version field column rule. */
public class VersionFieldRuleFactory implements RenameAction {

	@Override
	public ColumnContext createHandler(final Grid grid, final ModelFilter modelFilter) {
		return new VersionFieldRule(grid, modelFilter);
	}

}
