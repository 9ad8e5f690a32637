package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.MemberField;
import app.grid.ColumnHandler;
import app.grid.EditHandler;
import app.grid.GridColumn;
import app.change.ChangeHelper;
import app.change.FieldChange;
import v.modelfilter.ModelFilter;
import app.ui.GridContext;

/**
 * Member column: rows are created through MemberCreateAction and edits are checked by
 * MemberFieldGuard.
 */
public class MemberEditor extends GridColumn {
	public MemberEditor(GridContext context, ModelFilter filter) {
		super(context, filter);
	}
	
	/**
	 * True for "name" and for every MemberField name, read-only ones included. MemberFieldGuard
	 * refuses the read-only ones later.
	 */
	final boolean isManagedField(FieldChange fieldChange) {
		if (ChangeHelper.isField(fieldChange, "name"))
			return true;
		
		Collection<String> ignorable = new ArrayList<String>();
		for (MemberField field : MemberField.values())
			ignorable.add(field.getName());
		
		return ChangeHelper.isAnyOf(fieldChange, 
				ignorable.toArray(new String[ignorable.size()]));
	}
	
	@Override
	protected ColumnHandler createHandler() {
		return new MemberCreateAction(this, this);
	}
	
	@Override
	protected EditHandler createEditHandler() {
		return new MemberFieldGuard(this, this);
	}
}
