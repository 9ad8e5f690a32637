/*
 * Turns the "fireWebDiagramWillAutoSave" bridge call into one method call on the current view,
 * choosing the method by the view's type.
 */
package app.jsbridge;

import app.diagram.editor.DiagramEditorView;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.browser.ProcessMapEditor;

/**
 * Bridge function "fireWebDiagramWillAutoSave". It ignores its arguments and calls layout (a diagram editor auto-saves) on the
 * current view.
 */
public class FireWebDiagramWillAutoSaveFunction extends JsFunctionBase {

    public FireWebDiagramWillAutoSaveFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "fireWebDiagramWillAutoSave";
    }

    @Override
    public void handleEvent(Object... param) {
        // The view is read again on each call, so the target is whatever host.getProcess returns
        // at that moment.
        EditableProcessView model = host.getProcess();

        if (model != null) {
            // Types are tested in this order and only the first match is called. Document, process
            // editor and canvas views get layout, and diagram editor views get autoSave; any other
            // view, or no view, gets nothing.
            if (model instanceof ProcessDocumentView) {
                ((ProcessDocumentView) model).layout();
            }
            else if (model instanceof ProcessEditorView) {
                ((ProcessEditorView) model).layout();
            }
            else if (model instanceof DiagramEditorView) {
                ((DiagramEditorView) model).autoSave();
            }
            else if (model instanceof ProcessCanvasView) {
                ((ProcessCanvasView) model).layout();
            }
        }
    }
}
