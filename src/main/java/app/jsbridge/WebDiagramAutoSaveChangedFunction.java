/*
 * Handles "webDiagramAutoSaveChanged" by passing the Boolean in param[0] to setModified on the
 * current view. The view may be a document, process editor, diagram editor or canvas view.
 */
package app.jsbridge;

import app.diagram.editor.DiagramEditorView;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.browser.ProcessMapEditor;

public class WebDiagramAutoSaveChangedFunction extends JsFunctionBase {

    public WebDiagramAutoSaveChangedFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }

    @Override
    public String getFunctionName() {
        return "webDiagramAutoSaveChanged";
    }

    @Override
    public void handleEvent(Object... param) {
        // The host and the view are checked before the flag is read, so if either is missing no
        // argument is touched.
        if (null != host) {
            EditableProcessView model = host.getProcess();

            if (model != null) {
                int i = 0;
                Boolean flag = (Boolean) param[i++];

                // Only the first matching type is called. A view of none of the four types is
                // ignored, even though its flag has already been read.
                if (model instanceof ProcessDocumentView) {
                    ((ProcessDocumentView) model).setModified(flag);
                }
                else if (model instanceof ProcessEditorView) {
                    ((ProcessEditorView) model).setModified(flag);
                }
                else if (model instanceof DiagramEditorView) {
                    ((DiagramEditorView) model).setModified(flag);
                }
                else if (model instanceof ProcessCanvasView) {
                    ((ProcessCanvasView) model).setModified(flag);
                }
            }
        }
    }
}
