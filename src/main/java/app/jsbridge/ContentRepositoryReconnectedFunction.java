/*
 * Answers the "vpGraphQLClientOnReconnected" call and ignores its arguments. It passes the
 * reconnected message to the StatusNotifier with statusBar true, so the text is shown unless the
 * notifier finds it the same as its last one.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.i18n.Messages;

public class ContentRepositoryReconnectedFunction extends JsFunctionBase {

    private StatusNotifier statusNotifier;

    public ContentRepositoryReconnectedFunction(ProcessMapEditor browserProcessMapEditor, StatusNotifier statusNotifier) {
        super(browserProcessMapEditor);

        this.statusNotifier = statusNotifier;
    }


    @Override
    public String getFunctionName() {
        return "vpGraphQLClientOnReconnected";
    }

    @Override
    public void handleEvent(Object... param) {
        statusNotifier.setMessage(Messages.get("Reconnected to Content Repository"), true);
    }
}
