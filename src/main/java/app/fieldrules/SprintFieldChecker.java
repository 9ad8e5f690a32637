/*
 * Edit handler for sprint grid cells, created by SprintFieldRule. isEditable turns away fields
 * that SprintField marks read-only, then defers to the default handler. checkEditable keeps any
 * veto from the default handler. For restricted fields it then repeats the read-only check and
 * validates name, description or status through the SprintEditor target. It shows any errors and
 * accepts the value only when none were found.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.SprintEditor;
import app.datatable.SprintField;
import app.edit.EditContext;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.support.ErrorLogger;
import app.welbevia.FieldSpec;
import app.welbevia.ValidationResult;

/** Edit handler for sprint fields; validates name, description and status. */
class SprintFieldChecker extends DefaultEditHandler {
	
	/**
	 * The rule that created this handler; its isSprintRestricted picks the fields that get the
	 * extra checks in checkEditable.
	 */
	final SprintFieldRule rule;

	SprintFieldChecker(final SprintFieldRule rule, final ColumnContext context) {
		super(context);
		this.rule = rule;
	}

	@Override
	public Outcome<Boolean> isEditable(final EditContext editBundle, final PropertyDescriptor field) {
		// The read-only names are collected on each call. A match returns false before the
		// superclass is asked.
		final Collection<String> readOnlyFieldNames = new ArrayList<String>();
		for (FieldSpec fieldSpec : SprintField.values()) {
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
		// Only an explicit false from the superclass ends the check early. A null or true result
		// continues, and that value is returned for fields that are not restricted.
		if (result != null && !result.getValue().booleanValue()) {
			return result;
		}
		if (this.rule.isSprintRestricted(field)) {
			final String name = field.getName();
			for (FieldSpec fieldSpec : SprintField.values()) {
				if (fieldSpec.isReadOnly() && fieldSpec.getName().equals(name) ) {
					return Outcome.of(false);
				}
			}
			// The target must be a SprintEditor. The cast is outside the try, so a
			// ClassCastException here is not logged.
			final SprintEditor sprintEditor = (SprintEditor) editBundle.getTarget();
			try {
				final ValidationResult validation;
				// "name" and "description" are literal strings, while status goes by
				// SprintField.status's name. Other restricted fields get ValidationResult.ok().
				if ("name".equals(name)) {
					validation = sprintEditor.validateName((String) value);
				} else
				if ("description".equals(name)) {
					validation = sprintEditor.validateDescription((String) value);
				} else
				if (SprintField.status.getName().equals(name)) {
					validation = sprintEditor.validateStatus((String) value);
				} else {
					validation = ValidationResult.ok();
				}
				if (validation.hasErrors()) {
					validation.showErrors();
				}
				return Outcome.of(!validation.hasErrors());
			} catch (Exception ex) {
				// If a validator throws, the exception is logged and the default handler's result
				// is returned instead.
				ErrorLogger.log(ex);
			}
		}
		return result;
	}
	
}
