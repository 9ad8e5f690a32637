/*
 * Stores a new caption for a process step through putProperty on a ProcessModelView or
 * ProcessDocumentView; other view types ignore it.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;
import app.browser.ProcessMapEditor;

/**
 * Renames a process step.
 * 
 * <pre>
	stepId: 
 			Process Step Id.
 	stepCaption: 
 			new Process Step Caption.

 * </pre>
 * 
 */
public class RenameProcessStep extends JsFunctionBase {
	public RenameProcessStep(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "renameProcessStep";
	}

	@Override
	public void handleEvent(Object... args) {
		// The arguments are read before the view is checked, so both must be present even when no
		// view is open.
		int a = 0;
		String stepId = (String) args[a++];
		String caption = (String) args[a++];

		EditableProcessView process = host.getProcess();
		if (process != null) {
			if (process instanceof ProcessModelView) {
				((ProcessModelView) process).putProperty(stepId, caption);
			} else if (process instanceof ProcessDocumentView) {
				((ProcessDocumentView) process).putProperty(stepId, caption);
			}
		}
	}
}
