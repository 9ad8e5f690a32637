package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

/**
 * Updates the mapping of an artifact definition and passes the result to the callback.
 * 
 * <pre>
&#64;param artifactXmlId
		element identifier
&#64;param artifactElementName
&#64;param partnerLinkDisplayText
&#64;param actionDisplayText

 * </pre>
 * 
 */
public class UpdateArtifactDefinitionMapping extends JsFunctionBase {
	public UpdateArtifactDefinitionMapping(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "updateArtifactDefinitionMapping";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process != null) {
			// All four strings are read for any non-null view, but the path is built and returned
			// only for a ProcessDocumentView.
			int a = 0;
			String artifactXmlId = (String) args[a++];
			String artifactElementName = (String) args[a++];
			String partnerLinkDisplayText = (String) args[a++];
			String actionDisplayText = (String) args[a++];
			if (process instanceof ProcessDocumentView) {
				ProcessDocumentView cpm = (ProcessDocumentView) process;
				String result = cpm.buildPath(artifactXmlId, artifactElementName, partnerLinkDisplayText, actionDisplayText);
				// The callback is the fifth argument; a null path is passed to it unchanged.
				callLater(args[a++], result);
			}
		}
	}
}
