/*
 * Handles "deleteProcessStep" by routing the id in param[0] to the current model view or document
 * view. Nothing is sent back to JavaScript.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;
import app.browser.ProcessMapEditor;

public class DeleteProcessStepFunction extends JsFunctionBase {

    public DeleteProcessStepFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "deleteProcessStep";
    }

    @Override
    public void handleEvent(Object... param) {
        int i = 0;
        // The id is cast before the view is looked up, so a non-String first argument throws even
        // when no view is open.
        String traceId = (String) param[i++];

        EditableProcessView model = host.getProcess();

        if (model != null) {
            // The same id goes to removeElement for model views and to deleteStep for document
            // views. Other views are ignored.
            if (model instanceof ProcessModelView) {
                ((ProcessModelView) model).removeElement(traceId);
            }
            else if (model instanceof ProcessDocumentView) {
                ((ProcessDocumentView) model).deleteStep(traceId);
            }
        }
    }
}
