/*
 * Answers getWorkItemProperties: args[0] is a process id and args[1] the callback, which receives
 * the document's JSON metadata for that id; non-document views get no reply.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

public class GetWorkItemPropertiesFunction extends JsFunctionBase {

	public GetWorkItemPropertiesFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "getWorkItemProperties";
	}

	@Override
	public void handleEvent(Object... args) {
		
		EditableProcessView p = host.getProcess();
		
		if (p != null) {
			
			int i = 0;
			
			String procId = (String) args[i++];
			
			if (p instanceof ProcessDocumentView)  {
				ProcessDocumentView doc = (ProcessDocumentView)p;
				Object[] args2 = new Object[] {doc.getJsonMeta(procId)};
				callLater(args[i++], args2);
			}
		}
	}
}
