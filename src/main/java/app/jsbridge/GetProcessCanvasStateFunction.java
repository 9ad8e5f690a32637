/*
 * Answers two Booleans through the callback in args[0], the read-only flag first. A model view
 * gives isLocked as the second value and a document view gives isSaved; other views get no answer.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;

/**
 * Page function getProcessCanvasState(callback): answers the view's read-only and locked states.
 */
public class GetProcessCanvasStateFunction extends JsFunctionBase {

	public GetProcessCanvasStateFunction(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "getProcessCanvasState";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		// The model view is tested first, so it wins for a view that is both kinds.
		if (process instanceof ProcessModelView) {
			ProcessModelView model = (ProcessModelView) process;
			callLater(args[0], Boolean.valueOf(model.isReadOnly()), Boolean.valueOf(model.isLocked()));
		} else if (process instanceof ProcessDocumentView) {
			ProcessDocumentView doc = (ProcessDocumentView) process;
			callLater(args[0], Boolean.valueOf(doc.isReadOnly()), Boolean.valueOf(doc.isSaved()));
		}
	}
}
