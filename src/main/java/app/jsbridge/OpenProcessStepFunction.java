/*
 * Handles openProcessStep: args[0] is a process id and args[1] an attribute string, passed to
 * setAttribute on the current model or document view; no callback is made.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;

public class OpenProcessStepFunction extends AlwaysEnabledJsFunction {

	public OpenProcessStepFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "openProcessStep";
	}

	@Override
	public void handleEvent(Object... args) {
		
		EditableProcessView p = host.getProcess();
		
		if (p != null) {
			
			int i = 0;
			
			String procId = (String) args[i++];
			// Both strings are read for any non-null view, before the type dispatch.
			String atrs = (String) args[i++];
			
			if (p instanceof ProcessModelView) {
				ProcessModelView model = (ProcessModelView)p;
				model.setAttribute(procId, atrs);
			} else if (p instanceof ProcessDocumentView) {
				ProcessDocumentView doc = (ProcessDocumentView)p;
				doc.setAttribute(procId, atrs);
			}
		}
	}
}
