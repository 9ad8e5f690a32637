/*
 * Handles the JavaScript call acceptGuideTour, which takes no arguments: when the host's current
 * view is a ProcessDocumentView, that view's editor is disposed, and any other or null view is
 * ignored.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

public class AcceptGuideTourFunction extends AlwaysEnabledJsFunction {
	public AcceptGuideTourFunction(ProcessMapEditor proc) {
		super(proc);
	}
	@Override
	public String getFunctionName() {
		return "acceptGuideTour";
	}

	@Override
	public void handleEvent(Object... args) {
		
		EditableProcessView p = host.getProcess();
		
		if (p instanceof ProcessDocumentView) {
			ProcessDocumentView doc = (ProcessDocumentView)p;
			doc.disposeEditor();
		}
	}
}
