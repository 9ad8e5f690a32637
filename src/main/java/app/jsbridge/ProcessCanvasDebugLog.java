package app.jsbridge;

import app.diagram.editor.DebugLog;
import app.browser.ProcessMapEditor;

/**
 * This function can be used to log debugging info from the JS side.
 * 
 * <pre>
&#64;param message
		String message that can be logged.

 * </pre>
 * 
 */
public class ProcessCanvasDebugLog extends JsFunctionBase {
	public ProcessCanvasDebugLog(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "processCanvasDebugLog";
	}

	@Override
	public void handleEvent(Object... args) {
		// Only the first argument is logged; extra arguments are ignored, and a non-string first
		// argument fails the cast.
		int a = 0;
		String message = (String) args[a++];
		DebugLog.log(message);
	}
}
