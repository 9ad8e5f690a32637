/*
 * Handles "fireUndoRedoWebDiagramEnableStateChanged" by calling save on the current view. None of
 * the arguments are read.
 */
package app.jsbridge;

import app.diagram.editor.DiagramEditorView;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.browser.ProcessMapEditor;

public class FireUndoRedoEnableStateFunction extends JsFunctionBase {

    public FireUndoRedoEnableStateFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "fireUndoRedoWebDiagramEnableStateChanged";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        if (model != null) {
            // The checks run in this order and stop at the first match, so a view of more than one
            // of these types gets only the first one's save. A view of none of the four types, or
            // no view, gets no call.
            if (model instanceof ProcessDocumentView) {
                ((ProcessDocumentView) model).save();
            }
            else if (model instanceof ProcessEditorView) {
                ((ProcessEditorView) model).save();
            }
            else if (model instanceof DiagramEditorView) {
                ((DiagramEditorView) model).save();
            }
            else if (model instanceof ProcessCanvasView) {
                ((ProcessCanvasView) model).save();
            }
        }
    }
}
