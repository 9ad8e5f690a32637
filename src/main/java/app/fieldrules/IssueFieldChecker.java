/*
 * Edit handler for issue grid cells, created by IssueFieldRule. isEditable turns away fields that
 * IssueField marks read-only, then defers to the default handler. checkEditable first lets the
 * default handler veto. For fields the rule restricts, it then repeats the read-only check and
 * runs the IssueEditor validator that matches the field name. It shows any errors and accepts the
 * value only when validation found none.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.IssueEditor;
import app.datatable.IssueField;
import app.edit.EditContext;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.support.ErrorLogger;
import app.welbevia.FieldSpec;
import app.welbevia.ValidationResult;

/** Edit handler for issue fields; validates name, description and status. */
class IssueFieldChecker extends DefaultEditHandler {
	
	/**
	 * The rule that created this handler; its isIssueRestricted picks the fields that get the
	 * extra checks in checkEditable.
	 */
	final IssueFieldRule rule;

	IssueFieldChecker(final IssueFieldRule rule, final ColumnContext context) {
		super(context);
		this.rule = rule;
	}

	@Override
	public Outcome<Boolean> isEditable(final EditContext editBundle, final PropertyDescriptor field) {
		// The read-only names are collected on every call. A field with any of those names gets
		// false without the superclass being asked.
		final Collection<String> readOnlyFieldNames = new ArrayList<String>();
		for (FieldSpec fieldSpec : IssueField.values()) {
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
		// Only an explicit false from the default handler ends the check here. A null or true
		// result goes on to the field checks, and it is also what comes back for fields the rule
		// does not restrict.
		if (result != null && !result.getValue().booleanValue()) {
			return result;
		}
		if (this.rule.isIssueRestricted(field)) {
			final String name = field.getName();
			for (FieldSpec fieldSpec : IssueField.values()) {
				if (fieldSpec.isReadOnly() && fieldSpec.getName().equals(name) ) {
					return Outcome.of(false);
				}
			}
			// The edit target must be an IssueEditor. This cast sits outside the try, so a
			// ClassCastException is not caught below.
			final IssueEditor issueEditor = (IssueEditor) editBundle.getTarget();
			try {
				final ValidationResult validation;
				// "name" and "description" are matched as literal strings, while status is matched
				// by the IssueField constant's name. Every other restricted field gets
				// ValidationResult.ok() instead.
				if ("name".equals(name)) {
					validation = issueEditor.validateName((String) value);
				} else
				if ("description".equals(name)) {
					validation = issueEditor.validateDescription((String) value);
				} else
				if (IssueField.status.getName().equals(name)) {
					validation = issueEditor.validateStatus((String) value);
				} else {
					validation = ValidationResult.ok();
				}
				if (validation.hasErrors()) {
					validation.showErrors();
				}
				return Outcome.of(!validation.hasErrors());
			} catch (Exception ex) {
				// If a validator throws, the exception is logged and control falls through, so the
				// default handler's result is returned.
				ErrorLogger.log(ex);
			}
		}
		return result;
	}
	
}
