/*
 * Passes the step id in args[0] to a document view's removeItem. Any other view ignores the call,
 * and no answer is sent either way.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

/**
 * Page function removeProcessStep(id): the canvas removed a process step from its scope; the view removes the step's item. Unlike deleteProcessStep, the step's element stays in the project.
 */
public class RemoveProcessStepFunction extends JsFunctionBase {

	public RemoveProcessStepFunction(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "removeProcessStep";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process instanceof ProcessDocumentView) {
			((ProcessDocumentView) process).removeItem((String) args[0]);
		}
	}
}
