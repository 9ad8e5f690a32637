package app.fieldrules;

import app.grid.ColumnContext;
import app.rule.editor.RenameAction;
import v.modelfilter.ModelFilter;
import app.ui.GridContext;

/**
 * Creates a {@link UserStoryEditor} for a grid column.
 */
public class UserStoryEditorFactory implements RenameAction {

	@Override
	public ColumnContext create(GridContext context, ModelFilter filter) {
		// Every call creates a new editor for the given grid and filter.
		return new UserStoryEditor(context, filter);
	}

}
