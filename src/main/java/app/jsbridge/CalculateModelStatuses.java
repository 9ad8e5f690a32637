/*
 * Answers a JS request for model statuses: a JS array of model ids is converted to strings, looked
 * up on the document view, and the results go back to the JS callback as a JSON array string.
 */
package app.jsbridge;

import com.teamdev.jxbrowser.chromium.JSArray;

import app.architecture.ModelStatus;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessViewHandler;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;
import app.browser.ProcessMapRenderer;

public class CalculateModelStatuses extends AlwaysEnabledJsFunction {

	public CalculateModelStatuses(ProcessMapEditor host) {
		super(host);
	}

	public CalculateModelStatuses(ProcessMapRenderer mw) {
		super(mw);
	}

	@Override
	public String getFunctionName() {
		return "calculateModelStatuses";
	}

	@Override
	public void handleEvent(Object... args) {
		// A renderer-backed instance has no host; its process handler answers instead.
		ProcessViewHandler process = host != null ? host.getProcess() : altHost.getProcessModel();
		// Only a ProcessDocumentView answers; with any other view the arguments are not read and
		// the callback is never called.
		if (process instanceof ProcessDocumentView) {
			int a = 0;
			JSArray modelIdString = (JSArray) args[a++];
			String[] modelIds = ProcessMapOpened.toStringArray(modelIdString);
			ModelStatus[] modelStatus = ((ProcessDocumentView) process).findElements(modelIds);
			callLater(args[a++], ProcessMapOpened.toModelStatusJson(modelStatus));
		}
	}
}
