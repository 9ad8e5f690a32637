/*
 * Handles "deleteDocumentationCabinet" by passing the id in param[0] to removeTag on the current
 * document view, with no reply to JavaScript.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class DeleteDocumentationCabinetFunction extends JsFunctionBase {

    public DeleteDocumentationCabinetFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "deleteDocumentationCabinet";
    }

    @Override
    public void handleEvent(Object... param) {
        int i = 0;
        // The id is cast before the view is checked, so it must be a String or null even when no
        // document view is open.
        String cabinetId = (String) param[i++];

        EditableProcessView model = host.getProcess();

        if (model != null && model instanceof ProcessDocumentView) {
            ((ProcessDocumentView) model).removeTag(cabinetId);
        }
    }
}
