/*
 * Ignores its arguments and calls onOpen on the open view when it is a ProcessDocumentView,
 * ProcessEditorView, DiagramEditorView or ProcessCanvasView.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.diagram.editor.DiagramEditorView;
import app.browser.ProcessMapEditor;

/**
 * Updates the states of the actions of the web diagram.
 * 
 */
public class UpdateWebDiagramActionStates extends JsFunctionBase {

	public UpdateWebDiagramActionStates(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "updateWebDiagramActionStates";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process != null) {
			// A ProcessModelView or any unlisted type gets no call, and with no view nothing
			// happens; this mirrors the onClose calls in UpdatePasteWebDiagramActionStates.
			if (process instanceof ProcessDocumentView) {
				((ProcessDocumentView) process).onOpen();
			} else if (process instanceof ProcessEditorView) {
				((ProcessEditorView) process).onOpen();
			} else if (process instanceof DiagramEditorView) {
				((DiagramEditorView) process).onOpen();
			}
			else if (process instanceof ProcessCanvasView) {
				((ProcessCanvasView) process).onOpen();
			}
		}
	}

}
