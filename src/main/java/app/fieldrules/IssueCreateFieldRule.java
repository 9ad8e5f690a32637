/*
 * Grid column rule for creating issues. It gives the grid a SpecStatusFilter as its edit handler
 * and passes itself twice, as the rule and as the column context. isIssueCreateRestricted tells
 * whether a field's name is any IssueCreateField constant name or one of five fixed property
 * names.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.IssueCreateField;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.grid.EditHandler;
import app.grid.GridColumn;
import v.modelfilter.ModelFilter;
import app.ui.Grid;
import app.welbevia.FieldSpec;

/** Column rule deciding which fields get the issue creation edit handler. */
public class IssueCreateFieldRule extends GridColumn {

	public IssueCreateFieldRule(final Grid grid, final ModelFilter modelFilter) {
		super(grid, modelFilter);
	}

	/**
	 * Builds the name list again on each call. A name found both among the IssueCreateField
	 * constants and in the fixed names is only tested for membership, so the duplicate does no
	 * harm.
	 */
	final boolean isIssueCreateRestricted(final PropertyDescriptor field) {
		final Collection<String> fieldNames = new ArrayList<String>();
		for (FieldSpec fieldSpec : IssueCreateField.values()) {
			fieldNames.add(fieldSpec.getName());
		}
		fieldNames.add("subject");
		fieldNames.add("briefDescription");
		fieldNames.add("assignee");
		fieldNames.add("effort");
		fieldNames.add("dueDate");
		return PropertyMatcher.hasAnyName(field, fieldNames.toArray(new String[fieldNames.size()]));
	}

	@Override
	protected EditHandler createEditHandler() {
		return new SpecStatusFilter(this, this);
	}

}
