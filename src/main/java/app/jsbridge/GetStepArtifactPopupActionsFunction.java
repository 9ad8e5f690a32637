/*
 * Handles getProcessStepArtifactPopupActions for document views. Arguments are an element id, a
 * declaration string, a JavaScript array of action names and a callback; the document's
 * openDiagram result is a pair whose two parts go to the callback as two arguments.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.JsonPair;
import app.diagram.editor.ProcessDocumentView;
import app.model.ElementIdentifier;
import com.teamdev.jxbrowser.chromium.JSArray;

public class GetStepArtifactPopupActionsFunction extends JsFunctionBase {

	public GetStepArtifactPopupActionsFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "getProcessStepArtifactPopupActions";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView p = host.getProcess();	
			
		if(p instanceof ProcessDocumentView) {
			
			int i = 0;
			
			ElementIdentifier id = new ElementIdentifier();
			id.setId((String)args[i++]);
			String decl = (String)args[i++];
			// The JSArray is converted to a Java String array before the document sees it.
			String[] actions = ProcessMapOpened.toStringArray((JSArray)args[i++]);
			
			ProcessDocumentView doc = (ProcessDocumentView)p;
			JsonPair pair = doc.openDiagram(id, decl, actions);
			// openDiagram must return a non-null pair, since both parts are read at once.
			callLater(args[i++], new Object[] {pair.getFirst(), pair.getSecond()});
			
		}
	}
}
