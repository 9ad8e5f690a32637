/*
 * Holds one unchanging text and passes it with the arguments to Messages.format on every format
 * call.
 */
package app.messages;

import app.i18n.Messages;

/**
 * A localized message with {0}-style places, filled by format.
 */
public final class MessageText {
    private final String text;

    public MessageText(String text) {
        this.text = text;
    }

    public String format(String[] arguments) {
        return Messages.format(this.text, arguments);
    }
}
