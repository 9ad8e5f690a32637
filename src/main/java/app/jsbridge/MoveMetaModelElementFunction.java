/*
 * Handles moveMetaModelElementToParent: args[0] is the target scope id and args[1] the source
 * scope id, passed in that order to the document view's mergeText; no callback is made.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

public class MoveMetaModelElementFunction extends JsFunctionBase {

	public MoveMetaModelElementFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "moveMetaModelElementToParent";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView p = host.getProcess();	
			
		if (p!= null) {
			
			int i = 0;
			
			String intoScopeId = (String) args[i++];
			// Both ids are cast before the type check, so a non-String argument throws even for
			// non-document views.
			String fromScopeId = (String) args[i++];

			if (p instanceof ProcessDocumentView) {
				ProcessDocumentView doc = (ProcessDocumentView)p;
				doc.mergeText(intoScopeId, fromScopeId);
			}
		}
	}
}
