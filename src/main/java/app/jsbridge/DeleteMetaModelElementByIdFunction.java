/*
 * Handles "deleteMetaModelElementById" by passing the key in param[0] to selectOne on a document
 * view. No reply is sent.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class DeleteMetaModelElementByIdFunction extends JsFunctionBase {

    public DeleteMetaModelElementByIdFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "deleteMetaModelElementById";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        if (null != model) {
            int i = 0;
            // The key is read whenever some view exists, but other view kinds ignore it. A null
            // view reads no argument.
            String key = (String) param[i++];

            if (model instanceof ProcessDocumentView) {
                ((ProcessDocumentView) model).selectOne(key);
            }
        }
    }
}
