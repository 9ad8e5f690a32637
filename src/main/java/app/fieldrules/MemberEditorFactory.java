package app.fieldrules;

import app.grid.ColumnContext;
import app.rule.editor.RenameAction;
import v.modelfilter.ModelFilter;
import app.ui.Grid;

/**
 * Creates a {@link MemberEditor} for a grid column.
 */
public class MemberEditorFactory implements RenameAction {

	@Override
	public ColumnContext createHandler(Grid context,
			ModelFilter filter) {
		// Every call creates a new editor for the given grid and filter.
		return new MemberEditor(context, filter);
	}

}
