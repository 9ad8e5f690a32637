/*
 * Wraps one task element and applies grid edits to it. Each setter validates its text and writes
 * the element only on success. A refused value leaves the element as it was and returns an error
 * with a localized message. Numeric fields share one helper that accepts only values of 0 or more.
 */
package app.datatable;

import app.i18n.Messages;
import app.properties.PropertyAccess;
import app.welbevia.ValidationResult;

/**
 * A task of a task pool as the grid's field rules edit it: each setter checks the value, and
 * keeps it only when it is valid.
 */
public class IssueCreateRecord
{
    private final DiagramElement element;

    public IssueCreateRecord(DiagramElement element)
    {
        this.element = element;
    }

    /** The subject is the task's name: it must hold some text. */
    public ValidationResult setSubject(String value)
    {
        // The check trims, but the name is stored untrimmed, so " Fix login " keeps its spaces.
        if (value == null || value.trim().length() == 0) {
            return ValidationResult.error(Messages.get("The subject cannot be empty."));
        }
        this.element.setName(value);
        return ValidationResult.ok();
    }

    /** The brief description is the task's description. */
    public ValidationResult setBriefDescription(String value)
    {
        // No check: null or any text is written to the description field as given.
        PropertyAccess.setValue(this.element, IssueCreateField.description.getName(), value);
        return ValidationResult.ok();
    }

    /** A status is a status code: a whole number from 0. */
    public ValidationResult setStatus(String value)
    {
        if (!isNumber(value, false)) {
            return ValidationResult.error(Messages.get("The status must be a status code (0 or more)."));
        }
        // Stores the trimmed text, so " 3 " is kept as "3".
        PropertyAccess.setValue(this.element, IssueCreateField.status.getName(), value.trim());
        return ValidationResult.ok();
    }

    /** The effort in hours: a number from 0, or nothing. */
    public ValidationResult setEffort(String value)
    {
        // Null and blank text skip the number check. Null is written as null, while "  " is
        // written as the empty string after trimming.
        if (value != null && value.trim().length() > 0 && !isNumber(value, true)) {
            return ValidationResult.error(Messages.get("The effort must be a number of hours (0 or more)."));
        }
        PropertyAccess.setValue(this.element, "effort", value == null ? null : value.trim());
        return ValidationResult.ok();
    }

    /**
     * Parses the trimmed text as a float when fraction is true and as an int otherwise. Null,
     * unparsable text and negatives give false. For example, "1.5" passes only as a fraction, and
     * "-2" never passes.
     */
    private static boolean isNumber(String value, boolean fraction)
    {
        try {
            return value != null && (fraction ? Float.parseFloat(value.trim()) : Integer.parseInt(value.trim())) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
