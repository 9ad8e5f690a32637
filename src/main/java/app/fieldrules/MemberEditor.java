/*
 * Grid column for member rows that routes creation to MemberCreateAction and edit checks to
 * MemberFieldGuard, passing itself as both editor and column context. isManagedField decides which
 * property changes the guard writes through: the "name" property, or any property named by a
 * MemberField constant, whose name list is rebuilt on every call.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.MemberField;
import app.grid.ColumnHandler;
import app.grid.EditHandler;
import app.grid.GridColumn;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import v.modelfilter.ModelFilter;
import app.ui.Grid;

public class MemberEditor extends GridColumn {
	public MemberEditor(Grid context, ModelFilter filter) {
		super(context, filter);
	}
	
	final boolean isManagedField(PropertyDescriptor fieldChange) {
		if (PropertyMatcher.hasName(fieldChange, "name"))
			return true;
		
		Collection<String> ignorable = new ArrayList<String>();
		for (MemberField field : MemberField.values())
			ignorable.add(field.getName());
		
		return PropertyMatcher.hasAnyName(fieldChange, 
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
