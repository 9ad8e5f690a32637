/*
 * Static wrappers around JOptionPane's modal dialogs that pass their arguments straight through.
 * The parent component sets where the dialog is centered and which window it blocks, and a null
 * parent lets JOptionPane use its default frame. Only showWarning adds something of its own, a
 * title localized by Messages.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.i18n.Messages;

/**
 * The application's message, confirmation and input dialogs, shown with {@link JOptionPane}.
 * Types and options are the {@code JOptionPane} constants; answers are its return values.
 */
public final class Dialogs
{

    /**
     * The constructor is private, so the class holds static methods only.
     */
    private Dialogs()
    {
    }

    /** Shows a message (a text or a component) with the given title and message type. */
    public static void showMessage(Component parent, Object message, String title, int messageType)
    {
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }

    /** Shows an information message under the default title. */
    public static void showMessage(Component parent, String message)
    {
        JOptionPane.showMessageDialog(parent, message);
    }

    /** Shows a warning message under the default title. */
    public static void showWarning(Component parent, String message)
    {
        showMessage(parent, message, Messages.get("Warning"), JOptionPane.WARNING_MESSAGE);
    }

    /** Asks a question with the given options ({@code YES_NO_OPTION}...); answers the chosen option. */
    public static int confirm(Component parent, String message, String title, int optionType)
    {
        // Answers JOptionPane's YES_OPTION, NO_OPTION, OK_OPTION or CANCEL_OPTION, or
        // CLOSED_OPTION when the window is closed without a choice.
        return JOptionPane.showConfirmDialog(parent, message, title, optionType);
    }

    public static int confirm(Component parent, String message, String title, int optionType, int messageType)
    {
        // Works like the four-argument confirm, with the icon chosen by messageType, such as
        // WARNING_MESSAGE.
        return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
    }

    /** Asks for a text; answers null when cancelled. */
    public static String input(Component parent, String message)
    {
        // OK with an empty field answers "", not null, so callers must tell an empty text apart
        // from a cancel.
        return JOptionPane.showInputDialog(parent, message);
    }

    /** Asks for a text that starts as the given value; answers null when cancelled. */
    public static String input(Component parent, String message, String initialValue)
    {
        return JOptionPane.showInputDialog(parent, message, initialValue);
    }

    /** Asks for a text under the given title and message type; answers null when cancelled. */
    public static String input(Component parent, String message, String title, int messageType)
    {
        return JOptionPane.showInputDialog(parent, message, title, messageType);
    }

    /** The localized text of the pattern with its {0} place filled by the value. */
    public static String format(String pattern, String value)
    {
        // Messages.format takes its values as an array, so the single value is wrapped in a
        // one-element array.
        return app.i18n.Messages.format(pattern, new String[] {value});
    }
}
