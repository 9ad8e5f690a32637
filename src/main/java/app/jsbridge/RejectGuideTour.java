/*
 * Calls closeAll on the open ProcessDocumentView and does nothing for other views; as an
 * AlwaysEnabledJsFunction its async dispatch does not depend on whether the editor is busy.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

/**
 * Close Guide Tour panel.
 * 
 */
public class RejectGuideTour extends AlwaysEnabledJsFunction {
	public RejectGuideTour(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "rejectGuideTour";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process instanceof ProcessDocumentView) {
			((ProcessDocumentView) process).closeAll();
		}
	}
}
