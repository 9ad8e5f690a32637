/*
 * Handles "getArtifactExpressions" by sending the document view's getJsonDetails result for the
 * hash in param[0] to the callback in param[1].
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class GetArtifactExpressionsFunction extends JsFunctionBase {

    public GetArtifactExpressionsFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "getArtifactExpressions";
    }

    @Override
    public void handleEvent(Object... param) {
        // The hash is cast before any view check, so it must be a String or null even when no
        // reply is sent.
        String traceIdHash = (String) param[0];

        EditableProcessView model = host.getProcess();

        if (model != null
                && model instanceof ProcessDocumentView) {
            ProcessDocumentView doc = (ProcessDocumentView) model;

            callLater(param[1], doc.getJsonDetails(traceIdHash));
        }
    }
}
