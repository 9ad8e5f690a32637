/*
 * Answers the "vpGraphQLClientOnConnected" call and ignores its arguments. It passes the connected
 * message to the StatusNotifier with statusBar false, so the notifier records the text without
 * showing it.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.i18n.Messages;

public class ContentRepositoryConnectedFunction extends JsFunctionBase {

    private StatusNotifier statusNotifier;

    public ContentRepositoryConnectedFunction(ProcessMapEditor browserProcessMapEditor, StatusNotifier statusNotifier) {
        super(browserProcessMapEditor);

        this.statusNotifier = statusNotifier;
    }


    @Override
    public String getFunctionName() {
        return "vpGraphQLClientOnConnected";
    }

    @Override
    public void handleEvent(Object... param) {
        statusNotifier.setMessage(Messages.get("Connected to Content Repository"), false);
    }
}
