/*
 * Binds an artifact definition to a partner link action: the first JS argument is parsed into an
 * ElementIdentifier and handed with the partner link and action names to bindTo on the document
 * view.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;
import app.model.ElementIdentifier;

/**
 * Performs an action on an artifact definition of the process canvas.
 * 
 */
public class PerformArtifactDefinitionAction extends JsFunctionBase {
	public PerformArtifactDefinitionAction(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "performArtifactDefinitionAction";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		// Any other view type reads no arguments and does nothing.
		if (process instanceof ProcessDocumentView) {
			int a = 0;
			ElementIdentifier artifactDefinitionId = new ElementIdentifier();
			artifactDefinitionId.parse((String) args[a++]);
			String partnerLinkName = (String) args[a++];
			String actionName = (String) args[a++];
			((ProcessDocumentView) process).bindTo(artifactDefinitionId, partnerLinkName, actionName);
		}
	}
}
