/*
 * Grid column rule for sprints. It supplies a SprintFieldChecker as its edit handler, passing
 * itself as both rule and column context. isSprintRestricted picks which fields that checker
 * validates.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.SprintField;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.grid.EditHandler;
import app.grid.GridColumn;
import v.modelfilter.ModelFilter;
import app.ui.Grid;
import app.welbevia.FieldSpec;

/** Column rule deciding which fields get the sprint edit handler. */
public class SprintFieldRule extends GridColumn {

	public SprintFieldRule(final Grid grid, final ModelFilter modelFilter) {
		super(grid, modelFilter);
	}

	/**
	 * "name" and "description" match at once. Any other field is tested against every SprintField
	 * constant's name, and that list is rebuilt on each call.
	 */
	final boolean isSprintRestricted(final PropertyDescriptor field) {
		if (PropertyMatcher.hasName(field, "name", "description")) {
			return true;
		}
		final Collection<String> fieldNames = new ArrayList<String>();
		for (FieldSpec fieldSpec : SprintField.values()) {
			fieldNames.add(fieldSpec.getName());
		}
		return PropertyMatcher.hasAnyName(field, fieldNames.toArray(new String[fieldNames.size()]));
	}

	@Override
	protected EditHandler createEditHandler() {
		return new SprintFieldChecker(this, this);
	}

}
