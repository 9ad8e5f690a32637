/*
 * Collects the error messages of a field check: ok() and error() build results with no message or
 * one, hasErrors and getErrors read them, and showErrors puts them all in one warning dialog.
 */
package app.welbevia;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import app.i18n.Messages;
import app.ui.Dialogs;

/**
 * The answer of a web model's field check: no errors means the value may be kept; otherwise the
 * messages tell why not, and showErrors shows them to the user.
 */
public class ValidationResult
{
    /**
     * Never null; an empty list means the value is valid.
     */
    private final List<String> errors = new ArrayList<String>();

    /** A result without errors. */
    public static ValidationResult ok()
    {
        return new ValidationResult();
    }

    /** A result holding the given error message. */
    public static ValidationResult error(String message)
    {
        ValidationResult result = new ValidationResult();
        result.errors.add(message);
        return result;
    }

    public boolean hasErrors()
    {
        return !errors.isEmpty();
    }

    public String[] getErrors()
    {
        // Returns a fresh array, so callers cannot change the list through it.
        return errors.toArray(new String[errors.size()]);
    }

    /** Shows the error messages in one message dialog. */
    public void showErrors()
    {
        // An empty result shows no dialog at all.
        if (errors.isEmpty()) {
            return;
        }
        // Shows the messages one per line under the localized title "Validation".
        Dialogs.showMessage(null, String.join("\n", errors), Messages.get("Validation"), JOptionPane.WARNING_MESSAGE);
    }
}
