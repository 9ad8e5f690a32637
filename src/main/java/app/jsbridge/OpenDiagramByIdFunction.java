/*
 * Answers openDiagramUiModelById: args[0] is a process id and args[1] the callback, which receives
 * the document view's hasTag result for that id.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

public class OpenDiagramByIdFunction extends AlwaysEnabledJsFunction {

	public OpenDiagramByIdFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "openDiagramUiModelById";
	}

	@Override
	public void handleEvent(Object... args) {
		
		EditableProcessView p = host.getProcess();
		
		if (p != null) {
			
			int i = 0;
			
			String procId = (String) args[i++];
			
			if (p instanceof ProcessDocumentView) {
				ProcessDocumentView doc = (ProcessDocumentView)p;
				// Only document views reply; any other view leaves the callback uncalled.
				callLater(args[i++], new Object[] {doc.hasTag(procId)});
			}
		}
	}
}
