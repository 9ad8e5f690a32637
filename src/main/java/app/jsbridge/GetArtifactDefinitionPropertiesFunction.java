/*
 * Handles "getArtifactDefinitionProperties" by sending the document view's getJsonLinks result for
 * the artifact key in param[0] to the callback in param[1].
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class GetArtifactDefinitionPropertiesFunction extends JsFunctionBase {

    public GetArtifactDefinitionPropertiesFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "getArtifactDefinitionProperties";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        if (model != null) {
            int i = 0;
            // The key is read whenever some view is open, but only a document view sends a reply.
            String artifactKey = (String) param[i++];
            if (model instanceof ProcessDocumentView) {
                ProcessDocumentView doc = (ProcessDocumentView) model;

                callLater(param[i++], doc.getJsonLinks(artifactKey));
            }
        }
    }
}
