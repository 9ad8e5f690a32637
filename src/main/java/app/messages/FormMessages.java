/*
 * Holds one shared set of map status texts worded for "form", such as "The form is not published."
 */
package app.messages;

/**
 * The status texts of a form panel.
 */
public final class FormMessages extends MapMessages {
    private static final FormMessages instance = new FormMessages();

    private FormMessages() {
        super("form");
    }

    public static FormMessages getInstance() {
        return instance;
    }
}
