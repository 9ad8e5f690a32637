/*
 * Answers getProcessCanvasAuthorMode by sending "Author" or "Operation" to the JavaScript callback
 * in args[0], taken from a flag on the current view; views that are neither models nor documents
 * get no reply.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;

public class GetCanvasAuthorModeFunction extends JsFunctionBase {

	public GetCanvasAuthorModeFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "getProcessCanvasAuthorMode";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView p = host.getProcess();	
			
		if (p != null) {

			int i = 0;
			
			if (p instanceof ProcessModelView) {
				ProcessModelView model = (ProcessModelView)p;
				boolean readOnly = model.isReadOnly();
				// A read-only model reports "Author"; an editable one reports "Operation".
				Object[] str = new Object[] {readOnly ? "Author" : "Operation"};
				callLater(args[i++], str);
			} else if (p instanceof ProcessDocumentView) {
				ProcessDocumentView doc = (ProcessDocumentView)p;
				// For documents, the process-option flag picks the label: enabled gives "Author",
				// otherwise "Operation".
				boolean loaded = doc.isProcessOptionEnabled();
				Object[] str = new Object[] {loaded ? "Author" : "Operation"};
				callLater(args[i], str);
			}
			
		}
	}
}
