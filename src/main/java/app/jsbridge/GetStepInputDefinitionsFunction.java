/*
 * Answers getProcessStepInputsAsArtifactDefinitions: args[0] is a process id and args[1] the
 * callback, which receives the document's JSON tree for that id; non-document views get no reply.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

public class GetStepInputDefinitionsFunction extends JsFunctionBase {

	public GetStepInputDefinitionsFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "getProcessStepInputsAsArtifactDefinitions";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView p = host.getProcess();	
			
		if (p != null) {
			
			int i = 0;
			
			String procId = (String) args[i++];
			
			if (p instanceof ProcessDocumentView) {
				ProcessDocumentView doc = (ProcessDocumentView)p;
				callLater(args[i++], new Object[] {doc.getJsonTree(procId)});
			}
		}
	}
}
