/*
 * Grid column for task rows that hands edit checks to ProjectFieldChecker, passing itself as both
 * editor and column context. isManagedField returns true when PropertyMatcher.hasName accepts the
 * change for "name" and "description", or when the change names an IssueSystemField constant; that
 * name list is rebuilt on each call.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.IssueSystemField;
import app.grid.EditHandler;
import app.grid.GridColumn;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import v.modelfilter.ModelFilter;
import app.ui.Grid;

public class TaskEditor extends GridColumn {
	public TaskEditor(Grid context, ModelFilter filter) {
		super(context, filter);
	}
	
	final boolean isManagedField(PropertyDescriptor fieldChange) {
		if (PropertyMatcher.hasName(fieldChange, "name", "description"))
			return true;
		
		Collection<String> ignorable = new ArrayList<String>();
		for (IssueSystemField field : IssueSystemField.values())
			ignorable.add(field.getName());
		
		return PropertyMatcher.hasAnyName(fieldChange, 
				ignorable.toArray(new String[ignorable.size()]));
	}
	
	@Override
	protected EditHandler createEditHandler() {
		// Edits in this column are checked by ProjectFieldChecker.
		return new ProjectFieldChecker(this, this);
	}
}
