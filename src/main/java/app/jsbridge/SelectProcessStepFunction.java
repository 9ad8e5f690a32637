/*
 * Wraps args[0] in a one-element array and sets it as the document view's selection, which drops
 * any earlier selection. Other views ignore the call, and nothing is answered.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

/**
 * Page function selectProcessStep(id): the canvas selected a process step; the view selects the step with that id alone.
 */
public class SelectProcessStepFunction extends JsFunctionBase {

	public SelectProcessStepFunction(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "selectProcessStep";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process instanceof ProcessDocumentView) {
			((ProcessDocumentView) process).setSelection(new String[] {(String) args[0]});
		}
	}
}
