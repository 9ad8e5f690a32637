/*
 * Answers getProcessCanvasCustomizeVisible by sending "Show" or "Hide" to the callback in args[0];
 * models decide by their locked flag and documents by their saved flag.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;

public class GetCanvasCustomizeVisibleFunction extends JsFunctionBase {
	
	public GetCanvasCustomizeVisibleFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "getProcessCanvasCustomizeVisible";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView p = host.getProcess();	
			
		if (p != null) {

			int i = 0;
			
			if (p instanceof ProcessModelView) {
				ProcessModelView model = (ProcessModelView)p;
				boolean locked = model.isLocked();
				// A locked model reports "Show"; an unlocked one reports "Hide".
				Object[] str = new Object[] {locked ? "Show" : "Hide"};
				callLater(args[i++], str);
			} else if (p instanceof ProcessDocumentView) {
				ProcessDocumentView doc = (ProcessDocumentView)p;
				boolean saved = doc.isSaved();
				// A saved document reports "Show"; an unsaved one reports "Hide".
				Object[] str = new Object[] {saved ? "Show" : "Hide"};
				callLater(args[i++], str);
			}
			
		}
	}
}
