package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.LinkedItem;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;
import app.model.ElementIdentifier;

/**
 * Handles a popup action on an artifact of a process step in the process canvas.
 * If an item results, its label, id and hidden flag are passed to the callback.
 * 
 */
public class PerformProcessStepArtifactPopupAction extends JsFunctionBase {
	public PerformProcessStepArtifactPopupAction(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "performProcessStepArtifactPopupAction";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process instanceof ProcessDocumentView) {
			// Arguments are the identifier string, preferred editor name, operation, then the
			// callback.
			int a = 0;
			ElementIdentifier tableEntryIdentifier = new ElementIdentifier();
			tableEntryIdentifier.parse((String) args[a++]);
			String preferredEditorName = (String) args[a++];
			String operation = (String) args[a++];
			LinkedItem item = ((ProcessDocumentView) process).openTab(tableEntryIdentifier, preferredEditorName, operation);

			// When openTab returns null the callback is never called, so the JS side gets no reply
			// and the callback argument is never read.
			if (item != null) {
				callLater(args[a++], item.getLabel(), item.getId(), item.isHidden());
			}
		}
	}
}
