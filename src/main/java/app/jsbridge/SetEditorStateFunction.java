/*
 * Sets the modified flag of the current view from args[0], testing four view kinds in order and
 * acting on the first match. A view of none of these kinds is left unchanged.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.DiagramEditorView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;

/**
 * Page function setEditorState(modified): the page saved or changed its diagram; the view's modified flag follows.
 */
public class SetEditorStateFunction extends JsFunctionBase {

	public SetEditorStateFunction(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "setEditorState";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		// The cast runs before any type test, so a non-Boolean argument throws a
		// ClassCastException whatever the view is.
		Boolean modified = (Boolean) args[0];
		if (process instanceof ProcessDocumentView) {
			((ProcessDocumentView) process).setModified(modified);
		} else if (process instanceof ProcessEditorView) {
			((ProcessEditorView) process).setModified(modified);
		} else if (process instanceof DiagramEditorView) {
			((DiagramEditorView) process).setModified(modified);
		} else if (process instanceof ProcessCanvasView) {
			((ProcessCanvasView) process).setModified(modified);
		}
	}
}
