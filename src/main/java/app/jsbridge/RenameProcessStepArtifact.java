package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

/**
 * Renames an Artifact of a Process Step.
 * 
 * <pre>
	artifactId: 
 			Artifact Id.
 	artifactCaption:
 			new Artifact Caption.

 * </pre>
 * 
 */
public class RenameProcessStepArtifact extends JsFunctionBase {

	public RenameProcessStepArtifact(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "renameProcessStepArtifact";
	}

	@Override
	public void handleEvent(Object... args) {
		// The first argument is passed as the element id to setLabel; both strings are read before
		// the view type is checked.
		int a = 0;
		String stepId = (String) args[a++];
		String label = (String) args[a++];
		EditableProcessView process = host.getProcess();
		if (process instanceof ProcessDocumentView) {
			((ProcessDocumentView) process).setLabel(stepId, label);
		}
	}
}
