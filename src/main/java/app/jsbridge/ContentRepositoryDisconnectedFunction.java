/*
 * Answers the "vpGraphQLClientOnDisconnected" call and ignores its arguments. It passes the
 * disconnected message to the StatusNotifier with statusBar true, so the text is shown unless the
 * notifier finds it the same as its last one.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.i18n.Messages;

public class ContentRepositoryDisconnectedFunction extends JsFunctionBase {

    private StatusNotifier statusNotifier;

    public ContentRepositoryDisconnectedFunction(ProcessMapEditor browserProcessMapEditor, StatusNotifier statusNotifier) {
        super(browserProcessMapEditor);

        this.statusNotifier = statusNotifier;
    }


    @Override
    public String getFunctionName() {
        return "vpGraphQLClientOnDisconnected";
    }

    @Override
    public void handleEvent(Object... param) {
        statusNotifier.setMessage(Messages.get("Disconnected from Content Repository"), true);
    }
}
