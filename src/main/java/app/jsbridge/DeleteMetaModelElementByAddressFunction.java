/*
 * Handles "deleteMetaModelElementByAddress" by passing the key in param[0] to unselectOne on a
 * document view. No reply is sent.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class DeleteMetaModelElementByAddressFunction extends JsFunctionBase {

    public DeleteMetaModelElementByAddressFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "deleteMetaModelElementByAddress";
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
                ((ProcessDocumentView) model).unselectOne(key);
            }
        }
    }
}
