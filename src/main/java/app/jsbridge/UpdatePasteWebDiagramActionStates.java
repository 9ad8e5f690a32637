/*
 * Ignores its arguments and calls onClose on the open view when it is a ProcessDocumentView,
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
 * Updates the states of the paste actions of the web diagram.
 * 
 */
public class UpdatePasteWebDiagramActionStates extends JsFunctionBase {
	public UpdatePasteWebDiagramActionStates(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "updatePasteWebDiagramActionStates";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process != null) {
			// A ProcessModelView is not listed, so it and any other type receive no call; the
			// branches are checked in order and only the first match runs.
			if (process instanceof ProcessDocumentView) {
				((ProcessDocumentView) process).onClose();
			} else if (process instanceof ProcessEditorView) {
				((ProcessEditorView) process).onClose();
			} else if (process instanceof DiagramEditorView) {
				((DiagramEditorView) process).onClose();
			}
			else if (process instanceof ProcessCanvasView) {
				((ProcessCanvasView) process).onClose();
			}
		}
	}

}
