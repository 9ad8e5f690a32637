/*
 * Grid column rule for roles. It supplies a RoleFieldChecker as its edit handler, passing itself
 * as both rule and column context. isRoleRestricted picks the fields that handler checks.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.RoleField;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.grid.EditHandler;
import app.grid.GridColumn;
import v.modelfilter.ModelFilter;
import app.ui.Grid;
import app.welbevia.FieldSpec;

/** Column rule deciding which fields get the role edit handler. */
public class RoleFieldRule extends GridColumn {

	public RoleFieldRule(final Grid grid, final ModelFilter modelFilter) {
		super(grid, modelFilter);
	}

	/**
	 * Returns true when the field's name is any RoleField constant name or "team". The list is
	 * rebuilt on every call.
	 */
	final boolean isRoleRestricted(final PropertyDescriptor field) {
		final Collection<String> fieldNames = new ArrayList<String>();
		for (FieldSpec fieldSpec : RoleField.values()) {
			fieldNames.add(fieldSpec.getName());
		}
		fieldNames.add("team");
		return PropertyMatcher.hasAnyName(field, fieldNames.toArray(new String[fieldNames.size()]));
	}

	@Override
	protected EditHandler createEditHandler() {
		return new RoleFieldChecker(this, this);
	}

}
