/*
 * Edit handler for version grid cells, created by VersionFieldRule. Both isEditable and
 * checkEditable refuse VersionField read-only fields and "sprint", and isEditable otherwise defers
 * to the default handler. checkEditable keeps a veto from the default handler. For restricted
 * fields that pass the name checks, it returns an outcome built from ValidationResult.ok() and
 * consults no editor.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.VersionField;
import app.edit.EditContext;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.support.ErrorLogger;
import app.welbevia.FieldSpec;
import app.welbevia.ValidationResult;

/** Edit handler for version fields; the sprint field is never editable. */
class VersionFieldChecker extends DefaultEditHandler {
	
	/**
	 * The rule that created this handler; its isVersionRestricted picks the fields checked in
	 * checkEditable.
	 */
	final VersionFieldRule rule;

	VersionFieldChecker(final VersionFieldRule rule, final ColumnContext context) {
		super(context);
		this.rule = rule;
	}

	@Override
	public Outcome<Boolean> isEditable(final EditContext editBundle, final PropertyDescriptor field) {
		final Collection<String> readOnlyFieldNames = new ArrayList<String>();
		for (FieldSpec fieldSpec : VersionField.values()) {
			if (fieldSpec.isReadOnly()) {
				readOnlyFieldNames.add(fieldSpec.getName());
			}
		}
		// "sprint" is added whatever VersionField flags say, so isEditable always returns false
		// for it.
		readOnlyFieldNames.add("sprint");
		if (PropertyMatcher.hasAnyName(field, readOnlyFieldNames.toArray(new String[readOnlyFieldNames.size()]))) {
			return Outcome.of(false);
		}
		return super.isEditable(editBundle, field);
	}

	@Override
	public Outcome<Boolean> checkEditable(final EditContext editBundle, final PropertyDescriptor field, final Object value) {
		final Outcome<Boolean> result = super.checkEditable(editBundle, field, value);
		if (result != null && !result.getValue().booleanValue()) {
			return result;
		}
		if (this.rule.isVersionRestricted(field)) {
			final String name = field.getName();
			for (FieldSpec fieldSpec : VersionField.values()) {
				if (fieldSpec.isReadOnly() && fieldSpec.getName().equals(name) ) {
					return Outcome.of(false);
				}
			}
			// Repeats the refusal of "sprint" for the value-check path.
			if ("sprint".equals(name)) {
				return Outcome.of(false);
			}
			try {
				// The edit target is never read here. The outcome is true unless
				// ValidationResult.ok() itself reports errors.
				final ValidationResult validation = ValidationResult.ok();
				if (validation.hasErrors()) {
					validation.showErrors();
				}
				return Outcome.of(!validation.hasErrors());
			} catch (Exception ex) {
				// If an exception occurs, it is logged and the method falls back to the default
				// handler's result.
				ErrorLogger.log(ex);
			}
		}
		return result;
	}
	
}
