/*
 * Grid column rule for teams. It supplies a TeamFieldChecker as its edit handler, passing itself
 * as both rule and column context. isTeamRestricted picks the fields that handler checks.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.TeamField;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.grid.EditHandler;
import app.grid.GridColumn;
import v.modelfilter.ModelFilter;
import app.ui.Grid;
import app.welbevia.FieldSpec;

/** Column rule deciding which fields get the team edit handler. */
public class TeamFieldRule extends GridColumn {

	public TeamFieldRule(final Grid grid, final ModelFilter modelFilter) {
		super(grid, modelFilter);
	}

	/**
	 * Returns true when the field's name is any TeamField constant name or one of "sprint", "team"
	 * or "sprintTeam". The list is rebuilt on every call.
	 */
	final boolean isTeamRestricted(final PropertyDescriptor field) {
		final Collection<String> fieldNames = new ArrayList<String>();
		for (FieldSpec fieldSpec : TeamField.values()) {
			fieldNames.add(fieldSpec.getName());
		}
		fieldNames.add("sprint");
		fieldNames.add("team");
		fieldNames.add("sprintTeam");
		return PropertyMatcher.hasAnyName(field, fieldNames.toArray(new String[fieldNames.size()]));
	}

	@Override
	protected EditHandler createEditHandler() {
		return new TeamFieldChecker(this, this);
	}

}
