/*
 * Handles markProjectModified by calling onHide on the current view, whether it is a document,
 * process editor, diagram editor or canvas; arguments are ignored.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.diagram.editor.DiagramEditorView;

public class MarkProjectModifiedFunction extends JsFunctionBase {

	public MarkProjectModifiedFunction(ProcessMapEditor browser) {
		super(browser);
	}
	
	@Override
	public String getFunctionName() {
		return "markProjectModified";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView p = host.getProcess();
		// A null view fails every instanceof test below, so nothing is called.
		if (p != null && p instanceof ProcessDocumentView) {
			
			ProcessDocumentView doc = (ProcessDocumentView)p;
			doc.onHide();
			
		} else if (p instanceof ProcessEditorView) {
			
			ProcessEditorView editor = (ProcessEditorView)p;
			editor.onHide();
			
		} else if (p instanceof DiagramEditorView) {
			
			DiagramEditorView editor = (DiagramEditorView)p;
			editor.onHide();
			
		} else if (p instanceof ProcessCanvasView) {
			
			ProcessCanvasView canvas = (ProcessCanvasView)p;
			canvas.onHide();
			
		}
	}

}
