/*
 * Answers getProcessStepArtifacts by sending the document's JSON summary for the process id in
 * args[0] to the callback in args[1]; other view types get no reply.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

public class GetStepArtifactsFunction extends JsFunctionBase {

	public GetStepArtifactsFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "getProcessStepArtifacts";
	}

	@Override
	public void handleEvent(Object... args) {
		
		// The id is cast before the view is checked, so it is read even when there is no view.
		String procId = (String)args[0];
		EditableProcessView p = host.getProcess();
		
		if (p != null) {
			if (p instanceof ProcessDocumentView) {
				ProcessDocumentView doc = (ProcessDocumentView)p;
				callLater(args[1], new Object[] {doc.getJsonSummary(procId)});
			}
		}
	}
}
