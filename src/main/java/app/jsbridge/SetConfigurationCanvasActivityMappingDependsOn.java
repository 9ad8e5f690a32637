/*
 * Passes the step id and Boolean state from JS to setOption on the document view. It is not an
 * AlwaysEnabledJsFunction, so its dispatch is subject to the busy check in JsFunctionBase.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

/**
 * Sets the "depends on" flag of an activity mapping in the canvas configuration.
 * 
 */
public class SetConfigurationCanvasActivityMappingDependsOn extends JsFunctionBase {
	public SetConfigurationCanvasActivityMappingDependsOn(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "setConfigurationCanvasActivityMappingDependsOn";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = this.host.getProcess();
		// Other view types, or no view, read no arguments and change nothing.
		if (process instanceof ProcessDocumentView) {
			int a = 0;
			String stepId = (String) args[a++];
			Boolean state = (Boolean) args[a++];
			((ProcessDocumentView) process).setOption(stepId, state);
		}
	}
}
