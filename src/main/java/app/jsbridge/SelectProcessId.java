package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

/**
 * Looks up a process step and passes the result to the callback.
 * 
 * <pre>
		stepId: 
		 		Process Step Id
* </pre>
 * 
 */
public class SelectProcessId extends AlwaysEnabledJsFunction {

	public SelectProcessId(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "selectProcessId";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process instanceof ProcessDocumentView) {
			int a = 0;
			String stepId = (String) args[a++];
			// Replies with the step's label from the view; for other view types the callback, the
			// second argument, is never read.
			String label = ((ProcessDocumentView) process).getLabel(stepId);
			callLater(args[a++], label);
		}
	}
}
