/*
 * Remembers the last status text and, when asked, shows changed text through MessagesImpl.
 */
package app.jsbridge;

import app.datatable.SettingSorter;
import app.message.MessageKind;
import app.message.MessagesImpl;

public class StatusNotifier {

    private String message;

    public void setMessage(String newMessage, boolean statusBar) {
        // The text is stored even when it is not shown, so repeating it later with statusBar true
        // shows nothing.
        if (!SettingSorter.sameText(message, newMessage)) {
            message = newMessage;

            if (statusBar) {
                MessagesImpl.getInstance()
                        .showMessage(MessageKind.STATUS, null, newMessage, true);
            }
        }
    }
}
