/*
 * Handles "fireWebDiagramPropertyChanged" by passing a single string argument, as an address, to
 * removeItem on the current view. The view may be a document, process editor, diagram editor or
 * canvas view.
 */
package app.jsbridge;

import app.diagram.editor.DiagramEditorView;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.browser.ProcessMapEditor;

public class FireWebDiagramPropertyChangedFunction extends JsFunctionBase {

    public FireWebDiagramPropertyChangedFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "fireWebDiagramPropertyChanged";
    }


    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        if (null != model) {
            // Only a non-null array of exactly one String counts. For example, ("a1") reaches
            // removeItem("a1"), while ("a1", x), a number such as (42), or no arguments do
            // nothing.
            if (param != null && param.length == 1) {
                Object p = param[0];
                if (p instanceof String) {
                    String address = (String) p;
                    // The first matching type wins, so a view of several of these types gets only
                    // one call.
                    if (model instanceof ProcessDocumentView) {
                        ((ProcessDocumentView) model).removeItem(address);
                    }
                    else if (model instanceof ProcessEditorView) {
                        ((ProcessEditorView) model).removeItem(address);
                    }
                    else if (model instanceof DiagramEditorView) {
                        ((DiagramEditorView) model).removeItem(address);
                    }
                    else if (model instanceof ProcessCanvasView) {
                        ((ProcessCanvasView) model).removeItem(address);
                    }
                }
            }
        }
    }
}
