package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

/**
 * Looks up the detail step of a process step and passes it to the callback.
 * 
 * <pre>
	stepId
			Process Step Id.
 * </pre>
 * 
 */
public class SelectDetailStepId extends AlwaysEnabledJsFunction {

	public SelectDetailStepId(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "selectDetailStepId";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process instanceof ProcessDocumentView) {
			int a = 0;
			String stepId = (String) args[a++];
			// The reply is the view's caption for the step id, passed as is; other view types get
			// no reply.
			String detailStepId = ((ProcessDocumentView) process).getCaption(stepId);
			callLater(args[a++], detailStepId);
		}
	}
}
