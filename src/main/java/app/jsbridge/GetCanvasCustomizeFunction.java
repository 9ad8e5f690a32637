/*
 * Answers getProcessCanvasCustomize by sending "Unlocked" or "Locked" to the callback in args[0];
 * models decide by their expanded flag and documents by their read-only flag.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;

public class GetCanvasCustomizeFunction extends JsFunctionBase {

	public GetCanvasCustomizeFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "getProcessCanvasCustomize";
	}
	
	@Override
	public void handleEvent(Object... args) {
		EditableProcessView p = host.getProcess();	
			
		if (p != null) {

			int i = 0;
			
			if (p instanceof ProcessModelView) {
				ProcessModelView model = (ProcessModelView)p;
				boolean expanded = model.isExpanded();
				// An expanded model reports "Unlocked"; a collapsed one reports "Locked".
				Object[] str = new Object[] {expanded ? "Unlocked" : "Locked"};
				callLater(args[i++], str);
			} else if (p instanceof ProcessDocumentView) {
				ProcessDocumentView doc = (ProcessDocumentView)p;
				boolean readOnly = doc.isReadOnly();
				// A read-only document reports "Unlocked"; an editable one reports "Locked".
				Object[] str = new Object[] {readOnly ? "Unlocked" : "Locked"};
				callLater(args[i++], str);
			}
			
		}
	}
}
