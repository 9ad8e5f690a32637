/*
 * Edit handler created by RoleFieldRule for role grid cells. isEditable turns away RoleField
 * read-only fields and "team", then defers to the default handler. checkEditable keeps any veto
 * from the default handler. For restricted fields it then refuses the read-only ones and "team",
 * and validates the role field through the RoleEditor target. It shows any errors and accepts the
 * value only when validation found none.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.RoleEditor;
import app.datatable.RoleField;
import app.edit.EditContext;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.support.ErrorLogger;
import app.welbevia.FieldSpec;
import app.welbevia.ValidationResult;

/** Edit handler for role fields; validates the role. */
class RoleFieldChecker extends DefaultEditHandler {
	
	/**
	 * The rule that created this handler; its isRoleRestricted picks the fields checked in
	 * checkEditable.
	 */
	final RoleFieldRule rule;

	RoleFieldChecker(final RoleFieldRule rule, final ColumnContext context) {
		super(context);
		this.rule = rule;
	}

	@Override
	public Outcome<Boolean> isEditable(final EditContext editBundle, final PropertyDescriptor field) {
		final Collection<String> readOnlyFieldNames = new ArrayList<String>();
		for (FieldSpec fieldSpec : RoleField.values()) {
			if (fieldSpec.isReadOnly()) {
				readOnlyFieldNames.add(fieldSpec.getName());
			}
		}
		// "team" is added to the read-only set whatever RoleField flags say, so isEditable always
		// returns false for a field with that name.
		readOnlyFieldNames.add("team");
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
		if (this.rule.isRoleRestricted(field)) {
			final String name = field.getName();
			for (FieldSpec fieldSpec : RoleField.values()) {
				if (fieldSpec.isReadOnly() && fieldSpec.getName().equals(name) ) {
					return Outcome.of(false);
				}
			}
			// Repeats the refusal of "team" from isEditable on the value-check path, so a "team"
			// field never reaches the editor.
			if ("team".equals(name)) {
				return Outcome.of(false);
			}
			final RoleEditor roleEditor = (RoleEditor) editBundle.getTarget();
			try {
				final ValidationResult validation;
				// Only the field named after RoleField.role is validated. Any other RoleField that
				// is not read-only is given ValidationResult.ok().
				if (RoleField.role.getName().equals(name)) {
					validation = roleEditor.validateRole((String) value);
				} else {
					validation = ValidationResult.ok();
				}
				if (validation.hasErrors()) {
					validation.showErrors();
				}
				return Outcome.of(!validation.hasErrors());
			} catch (Exception ex) {
				// If the validator throws, the exception is logged and the default handler's
				// result is returned.
				ErrorLogger.log(ex);
			}
		}
		return result;
	}
	
}
