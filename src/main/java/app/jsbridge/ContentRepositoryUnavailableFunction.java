/*
 * Answers the "vpGraphQLClientNotAvailable" call and ignores its arguments. It passes the
 * unable-to-connect message to the StatusNotifier with statusBar true, so the text is shown unless
 * the notifier finds it the same as its last one.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.i18n.Messages;

public class ContentRepositoryUnavailableFunction extends JsFunctionBase {

    private StatusNotifier statusNotifier;

    public ContentRepositoryUnavailableFunction(ProcessMapEditor browserProcessMapEditor, StatusNotifier statusNotifier) {
        super(browserProcessMapEditor);

        this.statusNotifier = statusNotifier;
    }


    @Override
    public String getFunctionName() {
        return "vpGraphQLClientNotAvailable";
    }

    @Override
    public void handleEvent(Object... param) {
        statusNotifier.setMessage(Messages.get("Unable to connect to Content Repository"), true);
    }
}
