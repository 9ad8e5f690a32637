/*
 * Handles the JavaScript call cellSelected, which forwards a cell id to the current
 * ProcessModelView's selectElement; other view types ignore it.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessModelView;

public class CellSelectedFunction extends JsFunctionBase {

	public CellSelectedFunction(ProcessMapEditor mxGraphPanel) {
		super(mxGraphPanel);
	}

	@Override
	public String getFunctionName() {
		return "cellSelected";
	}

	@Override
	public void handleEvent(Object... args) {
		
		String cellID = null;
		// cellID stays null when there are no arguments or the first one is not a String, and that
		// null is still passed to selectElement.
		if (args != null && args.length >= 1) {
			if (args[0] instanceof String) {
				cellID = (String)args[0];
			}
		}
		EditableProcessView p = host.getProcess();
		if (p != null && p instanceof ProcessModelView) {
			ProcessModelView model = (ProcessModelView)p;
			model.selectElement(cellID);
		}
	}
}
