/*
 * Passes args[0] to a document view as a one-element selection, replacing what was selected
 * before. Other views ignore the call, and nothing is answered.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

/**
 * Page function focusProcessStep(id): the canvas focused a process step; the view's selection becomes that step.
 */
public class FocusProcessStepFunction extends JsFunctionBase {

	public FocusProcessStepFunction(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "focusProcessStep";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process instanceof ProcessDocumentView) {
			((ProcessDocumentView) process).setSelection(new String[] {(String) args[0]});
		}
	}
}
