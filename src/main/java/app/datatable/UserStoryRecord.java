/*
 * Wraps a diagram element and writes a user story's fields into it. Each setter checks its value
 * first and returns a ValidationResult. An invalid value leaves the element untouched; a valid one
 * is stored by field name through PropertyAccess, except the name, which goes through setName.
 */
package app.datatable;

import app.i18n.Messages;
import app.properties.PropertyAccess;
import app.welbevia.ValidationResult;

/**
 * A user story as the backlog grid's field rules edit it: each setter checks the value, and
 * keeps it only when it is valid.
 */
public class UserStoryRecord
{
    private final DiagramElement element;

    public UserStoryRecord(DiagramElement element)
    {
        this.element = element;
    }

    /** A name must hold some text. */
    public ValidationResult setName(String value)
    {
        // All-blank names are refused, but a valid name is stored untrimmed, so " A " keeps its
        // spaces.
        if (value == null || value.trim().length() == 0) {
            return ValidationResult.error(Messages.get("The name cannot be empty."));
        }
        this.element.setName(value);
        return ValidationResult.ok();
    }

    public ValidationResult setDescription(String value)
    {
        // Any value is accepted, null included.
        PropertyAccess.setValue(this.element, UserStoryField.description.getName(), value);
        return ValidationResult.ok();
    }

    /** A user id fits the 64 characters of the project file's user id column. */
    public ValidationResult setUserStoryId(String value)
    {
        // null passes and is stored; 64 characters pass and 65 fail.
        if (value != null && value.length() > 64) {
            return ValidationResult.error(Messages.get("The user ID is longer than 64 characters."));
        }
        PropertyAccess.setValue(this.element, UserStoryField.userStoryId.getName(), value);
        return ValidationResult.ok();
    }

    /** Days are a number from 0, or nothing. */
    public ValidationResult setDays(String value)
    {
        // Blank text skips the number check. For example, " 2.5 " is stored as "2.5", "-1" fails
        // as negative, "abc" fails as not a number, and "  " is stored as an empty string.
        if (value != null && value.trim().length() > 0) {
            try {
                if (Float.parseFloat(value.trim()) < 0) {
                    return ValidationResult.error(Messages.get("The days cannot be negative."));
                }
            } catch (NumberFormatException e) {
                return ValidationResult.error(Messages.get("The days must be a number."));
            }
        }
        // The trimmed text is stored, so the kept value is the exact form that was checked; null
        // is stored as null.
        PropertyAccess.setValue(this.element, UserStoryField.days.getName(), value == null ? null : value.trim());
        return ValidationResult.ok();
    }

    /** Yes, no, or null to clear. */
    public ValidationResult setBacklog(Boolean value)
    {
        PropertyAccess.setBoolean(this.element, UserStoryField.backlog.getName(), value);
        return ValidationResult.ok();
    }

    /** Yes, no, or null to clear. */
    public ValidationResult setSpike(Boolean value)
    {
        PropertyAccess.setBoolean(this.element, UserStoryField.spike.getName(), value);
        return ValidationResult.ok();
    }
}
