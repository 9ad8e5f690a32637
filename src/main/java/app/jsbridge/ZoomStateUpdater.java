/*
 * Handles "updateZoomWebDiagramActionStates" by calling onShow on the current view, which may be a
 * document, process editor, diagram editor or canvas view. The arguments are not read.
 */
package app.jsbridge;

import app.diagram.editor.DiagramEditorView;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.browser.ProcessMapEditor;

public class ZoomStateUpdater extends JsFunctionBase {

    public ZoomStateUpdater(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "updateZoomWebDiagramActionStates";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        if (model != null) {
            // Types are tried in this order and only the first match is called. No view, or a view
            // of another type, gets no call.
            if (model instanceof ProcessDocumentView) {
                ((ProcessDocumentView) model).onShow();
            }
            else if (model instanceof ProcessEditorView) {
                ((ProcessEditorView) model).onShow();
            }
            else if (model instanceof DiagramEditorView) {
                ((DiagramEditorView) model).onShow();
            }
            else if (model instanceof ProcessCanvasView) {
                ((ProcessCanvasView) model).onShow();
            }
        }
    }
}
