package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.IssueSystemField;
import app.grid.EditHandler;
import app.grid.GridColumn;
import app.change.ChangeHelper;
import app.change.FieldChange;
import v.modelfilter.ModelFilter;
import app.ui.GridContext;

public class TaskEditor extends GridColumn {
	public TaskEditor(GridContext context, ModelFilter filter) {
		super(context, filter);
	}
	
	/**
	 * True for "name", "description" and every IssueSystemField name. The name list is rebuilt on
	 * every call.
	 */
	final boolean isManagedField(FieldChange fieldChange) {
		if (ChangeHelper.isField(fieldChange, "name", "description"))
			return true;
		
		Collection<String> ignorable = new ArrayList<String>();
		for (IssueSystemField field : IssueSystemField.values())
			ignorable.add(field.getName());
		
		return ChangeHelper.isAnyOf(fieldChange, 
				ignorable.toArray(new String[ignorable.size()]));
	}
	
	@Override
	protected EditHandler createEditHandler() {
		// Edits in this column are checked by TaskFieldGuard.
		return new TaskFieldGuard(this, this);
	}
}
