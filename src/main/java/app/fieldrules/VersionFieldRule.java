/*
 * Grid column rule for versions. It supplies a VersionFieldChecker as its edit handler, passing
 * itself as both rule and column context. isVersionRestricted picks the fields that handler
 * checks.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.VersionField;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.grid.EditHandler;
import app.grid.GridColumn;
import v.modelfilter.ModelFilter;
import app.ui.Grid;
import app.welbevia.FieldSpec;

/** Column rule deciding which fields get the version edit handler. */
public class VersionFieldRule extends GridColumn {

	public VersionFieldRule(final Grid grid, final ModelFilter modelFilter) {
		super(grid, modelFilter);
	}

	/**
	 * Returns true when the field's name is any VersionField constant name or "sprint". The list
	 * is rebuilt on each call.
	 */
	final boolean isVersionRestricted(final PropertyDescriptor field) {
		final Collection<String> fieldNames = new ArrayList<String>();
		for (FieldSpec fieldSpec : VersionField.values()) {
			fieldNames.add(fieldSpec.getName());
		}
		fieldNames.add("sprint");
		return PropertyMatcher.hasAnyName(field, fieldNames.toArray(new String[fieldNames.size()]));
	}

	@Override
	protected EditHandler createEditHandler() {
		return new VersionFieldChecker(this, this);
	}

}
