/*
 * Turns one bridge notice into one callback on the view, choosing the receiving type by
 * instanceof.
 */
package app.jsbridge;

import app.diagram.editor.DiagramEditorView;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.browser.ProcessMapEditor;

/**
 * Bridge function "webDiagramModified". It ignores its arguments and calls onWebDiagramModified on the
 * current view.
 */
public class WebDiagramModifiedFunction extends JsFunctionBase {

    public WebDiagramModifiedFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "webDiagramModified";
    }

    @Override
    public void handleEvent(Object... param) {
        // A missing host or a missing view ends the call without an error.
        if (host != null) {
            // The view is fetched on each call, so the notice reaches whatever host.getProcess
            // returns at that moment.
            EditableProcessView model = host.getProcess();

            if (model != null) {
                // Order matters: a view of several of these types is notified only as the first
                // match, and a view of none of them is not notified.
                if (model instanceof ProcessDocumentView) {
                    ((ProcessDocumentView) model).onWebDiagramModified();
                }
                else if (model instanceof ProcessEditorView) {
                    ((ProcessEditorView) model).onWebDiagramModified();
                }
                else if (model instanceof DiagramEditorView) {
                    ((DiagramEditorView) model).onWebDiagramModified();
                }
                else if (model instanceof ProcessCanvasView) {
                    ((ProcessCanvasView) model).onWebDiagramModified();
                }
            }
        }
    }
}
