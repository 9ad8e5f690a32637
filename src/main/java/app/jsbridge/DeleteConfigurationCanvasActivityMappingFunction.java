/*
 * Handles "deleteConfigurationCanvasActivityMapping" by passing the hash in param[0] to
 * hideElement on a document view. It returns nothing to JavaScript.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class DeleteConfigurationCanvasActivityMappingFunction extends JsFunctionBase {

    public DeleteConfigurationCanvasActivityMappingFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "deleteConfigurationCanvasActivityMapping";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        if (model != null) {
            int i = 0;
            // The hash is read whenever some view exists, but only a document view acts on it.
            String idHash = (String) param[i++];

            if (model instanceof ProcessDocumentView) {
                ((ProcessDocumentView) model).hideElement(idHash);
            }
        }
    }
}
