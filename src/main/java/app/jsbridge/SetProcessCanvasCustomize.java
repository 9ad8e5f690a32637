/*
 * Enables or disables customizing of the process canvas on a model or document view from a state
 * string sent by JS.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;
import app.browser.ProcessMapEditor;

public class SetProcessCanvasCustomize extends AlwaysEnabledJsFunction {

	public SetProcessCanvasCustomize(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "setProcessCanvasCustomize";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process != null) {
			int a = 0;
			if (process instanceof ProcessModelView) {
				// Only the exact string Unlocked enables it; any other value, including null or a
				// different case such as unlocked, disables it.
				String processCanvasCustomizeState = (String) args[a++];
				((ProcessModelView) process).setEnabled("Unlocked".equals(processCanvasCustomizeState));
			} else if (process instanceof ProcessDocumentView) {
				String processCanvasCustomizeState = (String) args[a++];
				((ProcessDocumentView) process).setEnabled("Unlocked".equals(processCanvasCustomizeState));
			}
		}
	}

}
