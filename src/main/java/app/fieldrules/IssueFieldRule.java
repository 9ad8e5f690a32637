/*
 * Grid column rule for existing issues. It supplies an IssueFieldChecker as its edit handler,
 * passing itself as both rule and column context. isIssueRestricted picks which fields that
 * checker validates.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.IssueField;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.grid.EditHandler;
import app.grid.GridColumn;
import v.modelfilter.ModelFilter;
import app.ui.Grid;
import app.welbevia.FieldSpec;

/** Column rule deciding which fields get the issue edit handler. */
public class IssueFieldRule extends GridColumn {

	public IssueFieldRule(final Grid grid, final ModelFilter modelFilter) {
		super(grid, modelFilter);
	}

	/**
	 * "name" and "description" match at once through hasName. Any other field is matched against
	 * every IssueField constant's name, and that list is rebuilt on each call.
	 */
	final boolean isIssueRestricted(final PropertyDescriptor field) {
		if (PropertyMatcher.hasName(field, "name", "description")) {
			return true;
		}
		final Collection<String> fieldNames = new ArrayList<String>();
		for (FieldSpec fieldSpec : IssueField.values()) {
			fieldNames.add(fieldSpec.getName());
		}
		return PropertyMatcher.hasAnyName(field, fieldNames.toArray(new String[fieldNames.size()]));
	}

	@Override
	protected EditHandler createEditHandler() {
		return new IssueFieldChecker(this, this);
	}

}
