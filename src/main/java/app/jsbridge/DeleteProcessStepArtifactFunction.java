/*
 * Handles "deleteProcessStepArtifact" by passing the hash in param[0] and the flag in param[1] to
 * setFlag on a document view.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class DeleteProcessStepArtifactFunction extends JsFunctionBase {

    public DeleteProcessStepArtifactFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "deleteProcessStepArtifact";
    }

    @Override
    public void handleEvent(Object... param) {
        int i = 0;
        String artifactIdHash = (String) param[i++];
        // Both arguments are read before the view check, and booleanValue below needs the flag to
        // be non-null.
        Boolean pin = (Boolean) param[i++];

        EditableProcessView model = host.getProcess();

        if (model != null
                && model instanceof ProcessDocumentView) {
            ((ProcessDocumentView) model).setFlag(artifactIdHash, pin.booleanValue());
        }
    }
}
