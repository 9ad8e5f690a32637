/*
 * Looks up the JSON properties of the model whose id JS passes and returns them to the JS callback
 * in the second argument.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

/**
 * Selects a documentation cabinet and passes the result to the callback.
 * 
 */
public class SelectDocumentationCabinet extends AlwaysEnabledJsFunction {
	public SelectDocumentationCabinet(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "selectDocumentationCabinet";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process != null) {
			int a = 0;
			String modelId = (String) args[a++];
			// Only a ProcessDocumentView answers; with no view or another type the callback is
			// never called.
			if (process instanceof ProcessDocumentView) {
				Object result = ((ProcessDocumentView) process).getJsonProperties(modelId);
				callLater(args[a++], result);
			}
		}
	}
}
