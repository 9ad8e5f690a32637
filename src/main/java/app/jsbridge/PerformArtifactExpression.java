/*
 * Formats the text for a step id and record set name on the document view and sends it to the JS
 * callback given as the third argument.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

/**
 * Evaluates an artifact expression and passes the result, or an empty string, to the callback.
 * 
 */
public class PerformArtifactExpression extends JsFunctionBase {
	public PerformArtifactExpression(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "performArtifactExpression";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process instanceof ProcessDocumentView) {
			int a = 0;
			String stepId = (String) args[a++];
			String recordSetName = (String) args[a++];
			String result = ((ProcessDocumentView) process).formatText(stepId, recordSetName);
			// Null becomes an empty string so the callback always receives a string.
			if (result == null) {
				result = "";
			}

			callLater(args[a++], result);
		}
	}

}
