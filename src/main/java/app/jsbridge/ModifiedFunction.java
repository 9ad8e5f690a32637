package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;

public class ModifiedFunction extends JsFunctionBase {

	public ModifiedFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "modified";
	}

	/**
	 * Arguments are ignored. The editor's server URL, session key, project id and target are
	 * passed to queueUpdate for models and for documents.
	 */
	@Override
	public void handleEvent(Object... args) {
		
		EditableProcessView p = host.getProcess();
		
		if (p != null) {

			if (p instanceof ProcessModelView) {
				ProcessModelView model = (ProcessModelView)p;
				model.queueUpdate(host.getServerUrl(), host.getSessionKey(), host.getProjectId(), host.getTarget());			
			} else if (p instanceof ProcessDocumentView) {
				ProcessDocumentView doc = (ProcessDocumentView)p;
				doc.queueUpdate(host.getServerUrl(), host.getSessionKey(), host.getProjectId(), host.getTarget());					
			}
			
		}
	}

}
