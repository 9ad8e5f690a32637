package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessViewHandlerBase;
import app.browser.ProcessMapEditor;
import app.browser.ProcessMapRenderer;

/**
 * Sets a property value of the current process view.
 * 
 * <pre>
&#64;param name
		the property name.
 			
 &#64;param value
		the new value; null when not given.
</pre>
 * 
 */
public class SetPropertyValue extends JsFunctionBase {
	public SetPropertyValue(ProcessMapEditor host) {
		super(host);
	}

	public SetPropertyValue(ProcessMapRenderer mw) {
		super(mw);
	}

	@Override
	public String getFunctionName() {
		return "setPropertyValue";
	}

	@Override
	public void handleEvent(Object... args) {
		int a = 0;
		String name = (String) args[a++];
		// The value argument is optional: with only a name, null is passed as the value.
		String value = null;
		if (a < args.length) {
			value = (String) args[a++];
		}
		// Editor-backed instances set the property on the current view, renderer-backed ones on
		// the process handler; a null view or handler means no change.
		if (host != null) {
			EditableProcessView process = host.getProcess();
			if (process != null) {

				process.setPropertyValue(name, value);
			}
		} else if (altHost != null) {
			ProcessViewHandlerBase alternateProcess = altHost.getProcessModel();
			if (alternateProcess != null) {

				alternateProcess.setPropertyValue(name, value);
			}
		}
	}
}
