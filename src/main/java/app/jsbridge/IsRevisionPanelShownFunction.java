/*
 * Answers getShowDiagramRevisionPanel by sending a single boolean to the JavaScript callback, read
 * from whichever of four view types the host currently shows.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.diagram.editor.DiagramEditorView;

public class IsRevisionPanelShownFunction extends JsFunctionBase {

	public IsRevisionPanelShownFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "getShowDiagramRevisionPanel";
	}
	
	/**
	 * args[0] is the callback. A document and a diagram editor report isShowRevisionPanel, while
	 * editor and canvas views report isValid.
	 */
	@Override
	public void handleEvent(Object... args) {
		EditableProcessView p = host.getProcess();
		
		// The instanceof checks run in order, so a view that implements more than one of these
		// types is answered by the first that matches; a null or unmatched view gets no callback
		// at all.
		if (p instanceof ProcessDocumentView) {
			
			int i = 0;
			
			ProcessDocumentView doc = (ProcessDocumentView)p;
			callLater(args[i++], new Object[] {doc.isShowRevisionPanel()});
			
		} else if (p instanceof ProcessEditorView) {
			
			int i = 0;
			
			ProcessEditorView editor = (ProcessEditorView)p;
			callLater(args[i++], new Object[] {editor.isValid()});
			
		} else if (p instanceof DiagramEditorView) {
			
			int i = 0;
			
			DiagramEditorView editor = (DiagramEditorView)p;
			callLater(args[i++], new Object[] {editor.isShowRevisionPanel()});			
			
		} else if (p instanceof ProcessCanvasView) {
			
			int i = 0;
			
			ProcessCanvasView canvas = (ProcessCanvasView)p;								
			callLater(args[i++], new Object[] {canvas.isValid()});			
		}

	}
}
