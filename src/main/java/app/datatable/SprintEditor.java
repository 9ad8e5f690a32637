/*
 * Sprint element of the team model, shown as a web model. Its position and alias come from the
 * webmodelId field of SprintField, and SprintField is its field set. Its release reference scopes
 * its tables. The validate methods check the text the grid proposes for name, description and
 * status and return a ValidationResult without storing anything.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.i18n.Messages;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.ValidationResult;
import app.welbevia.WebModel;

/**
 * A sprint of the agile model (model type Sprint).
 */
public class SprintEditor extends TeamModelElement
    implements WebModel {
    public SprintEditor(PropertyDefinitionSet pSet) {
        super(pSet);
    }

    @Override
    public String getLabel() {
        return "Sprint";
    }

    @Override
    public final int getPosition() {
        // An unset id reads as -1: no position yet.
        return ModelFields.getIntField(this, SprintField.webmodelId, -1);
    }

    @Override
    public final String getAlias() {
        // The alias is the position as text, so 42 gives "42". The -1 sentinel gives null, which
        // marks a sprint with no id yet.
        int alias = getPosition();
        return (alias == -1) ? null : String.valueOf(alias);
    }

    @Override
    public void setPosition(int newPosition) {
        // The position is written as text and read back through getIntField, so 7 is stored as
        // "7".
        ModelFields.setTextField(this, SprintField.webmodelId, String.valueOf(newPosition), 5);
    }

    @Override
    public FieldSpec[] getFields() {
        return SprintField.values();
    }

    /** The element that scopes the sprint's tables: its release, or null. */
    public DiagramElement getScopeElement() {
        return ModelFields.getModelReference(this, SprintField.release);
    }

    /** A name must hold some text and fit the 255 characters of the project file's name column. */
    public ValidationResult validateName(String value) {
        // Text of only spaces, such as "   ", counts as empty because it is trimmed before the
        // check.
        if (value == null || value.trim().length() == 0) {
            return ValidationResult.error(Messages.get("The name cannot be empty."));
        }
        // The length check uses the untrimmed value, so leading and trailing spaces count toward
        // the 255.
        if (value.length() > 255) {
            return ValidationResult.error(Messages.get("The name is longer than 255 characters."));
        }
        return ValidationResult.ok();
    }

    /** Any description is accepted, also none. */
    public ValidationResult validateDescription(String value) {
        return ValidationResult.ok();
    }

    /** A status is a status code: a whole number from 0, or nothing to clear it. */
    public ValidationResult validateStatus(String value) {
        // Null or empty text means clearing the status and is accepted. "   " is not empty here,
        // fails to parse after the trim, and is refused.
        if (value == null || value.length() == 0) {
            return ValidationResult.ok();
        }
        try {
            // The value is trimmed first, so " 3 " passes. "-1" parses but fails the bound, and a
            // number beyond int range throws and is refused.
            if (Integer.parseInt(value.trim()) >= 0) {
                return ValidationResult.ok();
            }
        } catch (NumberFormatException e) {
            // not a number: refused below
        }
        return ValidationResult.error(Messages.get("The status must be a status code (0 or more)."));
    }
}
