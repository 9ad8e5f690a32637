/*
 * Passes the artifact id given as the first JS argument to removeElement on a ProcessDocumentView;
 * with no view or another view type nothing happens.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

/**
 * Opens an Artifact which is associated to a Process Step.
 * 
 */
public class OpenProcessStepArtifact extends AlwaysEnabledJsFunction {
	public OpenProcessStepArtifact(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "openProcessStepArtifact";
	}

	@Override
	public void handleEvent(Object... args) {
		int a = 0;
		// Read before the view check, so this argument is required even then.
		String id = (String) args[a++];
		EditableProcessView process = host.getProcess();
		if (process != null) {
			if (process instanceof ProcessDocumentView) {
				((ProcessDocumentView) process).removeElement(id);
			}
		}
	}
}
