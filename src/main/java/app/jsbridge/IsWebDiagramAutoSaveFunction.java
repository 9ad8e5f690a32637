/*
 * Answers isWebDiagramAutoSave by sending the current view's dirty flag to the callback in
 * args[0], for document, process editor, diagram editor and canvas views alike.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.diagram.editor.DiagramEditorView;

public class IsWebDiagramAutoSaveFunction extends JsFunctionBase {

	public IsWebDiagramAutoSaveFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "isWebDiagramAutoSave";
	}
	
	@Override
	public void handleEvent(Object... args) {
		// With a null host or view no callback is made, and the JavaScript side receives no reply.
		if (host != null) {
			
			EditableProcessView p = host.getProcess();
			
			if (p != null) {
				
				int i = 0;
				
				// The callback is read before the type dispatch; a view of any other type still
				// consumes it but never calls it.
				Object call = args[i++];
				
				if (p instanceof ProcessDocumentView) {
					
					ProcessDocumentView doc = (ProcessDocumentView)p;				
					callLater(call, new Object[] {doc.isDirty()});
					
				} else if (p instanceof ProcessEditorView) {
					
					ProcessEditorView editor = (ProcessEditorView)p;
					callLater(call, new Object[] {editor.isDirty()});
					
				} else if (p instanceof DiagramEditorView) {
					
					DiagramEditorView editor = (DiagramEditorView)p;
					callLater(call, new Object[] {editor.isDirty()});
					
				} else if (p instanceof ProcessCanvasView) {
					
					ProcessCanvasView canvas = (ProcessCanvasView)p;
					callLater(call, new Object[] {canvas.isDirty()});
				}
				
			}
		}
	}
}
