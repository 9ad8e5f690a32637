/*
 * Edit handler for the fields that TaskEditor manages, using IssueSystemField for the read-only
 * flags. isEditable turns away read-only system fields, then defers to the default handler.
 * checkEditable lets the default handler veto first. For managed fields it then rechecks read-only
 * status and validates name and description through a BasicIssueEditor target. It shows any errors
 * and allows the value only when none were reported.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.BasicIssueEditor;
import app.datatable.IssueSystemField;
import app.edit.EditContext;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.support.ErrorLogger;
import app.welbevia.FieldSpec;
import app.welbevia.ValidationResult;

/** Edit handler for the fields selected by {@link TaskEditor}; validates name and description. */
class ProjectFieldChecker extends DefaultEditHandler {
	
	/**
	 * The TaskEditor that created this handler; its isManagedField picks the fields that get the
	 * extra checks.
	 */
	final TaskEditor rule;

	ProjectFieldChecker(final TaskEditor rule, final ColumnContext context) {
		super(context);
		this.rule = rule;
	}

	@Override
	public Outcome<Boolean> isEditable(final EditContext editBundle, final PropertyDescriptor field) {
		final Collection<String> readOnlyFieldNames = new ArrayList<String>();
		for (FieldSpec fieldSpec : IssueSystemField.values()) {
			if (fieldSpec.isReadOnly()) {
				readOnlyFieldNames.add(fieldSpec.getName());
			}
		}
		if (PropertyMatcher.hasAnyName(field, readOnlyFieldNames.toArray(new String[readOnlyFieldNames.size()]))) {
			return Outcome.of(false);
		}
		return super.isEditable(editBundle, field);
	}

	@Override
	public Outcome<Boolean> checkEditable(final EditContext editBundle, final PropertyDescriptor field, final Object value) {
		final Outcome<Boolean> result = super.checkEditable(editBundle, field, value);
		// An explicit false from the superclass is returned unchanged. Null or true carries on,
		// and that same value is returned for fields that are not managed.
		if (result != null && !result.getValue().booleanValue()) {
			return result;
		}
		if (this.rule.isManagedField(field)) {
			final String name = field.getName();
			for (FieldSpec fieldSpec : IssueSystemField.values()) {
				if (fieldSpec.isReadOnly() && fieldSpec.getName().equals(name) ) {
					return Outcome.of(false);
				}
			}
			// The cast sits outside the try, so a target that is not a BasicIssueEditor throws
			// here instead of being logged.
			final BasicIssueEditor taskEditor = (BasicIssueEditor) editBundle.getTarget();
			try {
				final ValidationResult validation;
				if ("name".equals(name)) {
					validation = taskEditor.validateName((String) value);
				} else
				if ("description".equals(name)) {
					validation = taskEditor.validateDescription((String) value);
				} else {
					// Managed fields other than name and description get ValidationResult.ok()
					// instead of a check specific to the field.
					validation = ValidationResult.ok();
				}
				if (validation.hasErrors()) {
					validation.showErrors();
				}
				return Outcome.of(!validation.hasErrors());
			} catch (Exception ex) {
				// After the exception is logged, the method falls through and returns the
				// superclass's result.
				ErrorLogger.log(ex);
			}
		}
		return result;
	}
	
}
