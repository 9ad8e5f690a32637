/*
 * Edit handler for team grid cells, created by TeamFieldRule. isEditable turns away TeamField
 * read-only fields plus "sprint", "team" and "sprintTeam". checkEditable keeps a veto from the
 * default handler. For restricted fields it then refuses those flagged read-only in
 * IssueSystemField and the same three names, and validates the role through the TeamEditor target.
 * It accepts the value only when no errors were found.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.IssueSystemField;
import app.datatable.TeamEditor;
import app.datatable.TeamField;
import app.edit.EditContext;
import app.properties.PropertyMatcher;
import app.properties.PropertyDescriptor;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.support.ErrorLogger;
import app.welbevia.FieldSpec;
import app.welbevia.ValidationResult;

/** Edit handler for team fields; validates the role. */
class TeamFieldChecker extends DefaultEditHandler {
	
	/**
	 * The rule that created this handler; its isTeamRestricted picks the fields checked in
	 * checkEditable.
	 */
	final TeamFieldRule rule;

	TeamFieldChecker(final TeamFieldRule rule, final ColumnContext context) {
		super(context);
		this.rule = rule;
	}

	@Override
	public Outcome<Boolean> isEditable(final EditContext editBundle, final PropertyDescriptor field) {
		final Collection<String> readOnlyFieldNames = new ArrayList<String>();
		for (FieldSpec fieldSpec : TeamField.values()) {
			if (fieldSpec.isReadOnly()) {
				readOnlyFieldNames.add(fieldSpec.getName());
			}
		}
		// These three names are added whatever TeamField flags say, so isEditable returns false
		// for any of them.
		readOnlyFieldNames.add("sprint");
		readOnlyFieldNames.add("team");
		readOnlyFieldNames.add("sprintTeam");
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
		if (this.rule.isTeamRestricted(field)) {
			final String name = field.getName();
			// This pass reads the read-only flags from IssueSystemField, not TeamField. A field
			// flagged only in TeamField is stopped by isEditable but not at this step.
			for (FieldSpec fieldSpec : IssueSystemField.values()) {
				if (fieldSpec.isReadOnly() && fieldSpec.getName().equals(name) ) {
					return Outcome.of(false);
				}
			}
			// Repeats the three fixed refusals from isEditable, so those fields never reach the
			// editor cast below.
			if ("sprint".equals(name) || "team".equals(name) || "sprintTeam".equals(name)) {
				return Outcome.of(false);
			}
			// The target must be a TeamEditor. The cast is outside the try, so a mismatch throws
			// instead of being logged.
			final TeamEditor taskEditor = (TeamEditor) editBundle.getTarget();
			try {
				final ValidationResult validation;
				if (TeamField.role.getName().equals(name)) {
					validation = taskEditor.validateRole((String) value);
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
