/*
 * Handles moveArtifactsOfProcessStepToScopeDefinition: args[0] is the source scope and args[1] the
 * target scope definition id, passed in that order to the document view's setDescription; no
 * callback is made.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

public class MoveStepArtifactsFunction extends JsFunctionBase {

	public MoveStepArtifactsFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "moveArtifactsOfProcessStepToScopeDefinition";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView p = host.getProcess();	
			
		if (p!= null) {
			
			int i = 0;
			
			String fromScope = (String) args[i++];
			String toActivityScopeDefId = (String) args[i++];

			if (p instanceof ProcessDocumentView) {
				ProcessDocumentView doc = (ProcessDocumentView)p;
				doc.setDescription(fromScope, toActivityScopeDefId);
			}
		}
	}
}
