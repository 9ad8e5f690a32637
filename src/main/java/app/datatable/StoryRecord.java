/*
 * Wraps one story-map element and checks each value before writing it, returning a
 * ValidationResult the grid can show. A refused value leaves the element unchanged. The name is
 * written through setName, while description and status are written by field name through
 * PropertyAccess.
 */
package app.datatable;

import app.i18n.Messages;
import app.properties.PropertyAccess;
import app.welbevia.ModelField;
import app.welbevia.ValidationResult;

/**
 * A story-map card (a user activity or a user task) as the grid's field rules edit it: each
 * setter checks the value, and keeps it only when it is valid.
 */
public class StoryRecord
{
    private final DiagramElement element;

    public StoryRecord(DiagramElement element)
    {
        this.element = element;
    }

    /** A name must hold some text. */
    public ValidationResult setName(String value)
    {
        if (value == null || value.trim().length() == 0) {
            return ValidationResult.error(Messages.get("The name cannot be empty."));
        }
        this.element.setName(value);
        return ValidationResult.ok();
    }

    public ValidationResult setDescription(String value)
    {
        // Any value, null included, is accepted and written.
        PropertyAccess.setValue(this.element, ModelField.description.getName(), value);
        return ValidationResult.ok();
    }

    /** A status is a status code: a whole number from 0. */
    public ValidationResult setStatus(String value)
    {
        if (!isCode(value)) {
            return ValidationResult.error(Messages.get("The status must be a status code (0 or more)."));
        }
        // The trimmed text is stored, so " 4 " becomes "4".
        PropertyAccess.setValue(this.element, ModelField.status.getName(), value.trim());
        return ValidationResult.ok();
    }

    private static boolean isCode(String value)
    {
        try {
            // Null, "", "-2" and numbers beyond int range all give false; "0" gives true.
            return value != null && Integer.parseInt(value.trim()) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
