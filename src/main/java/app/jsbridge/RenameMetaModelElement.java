/*
 * Replaces the text of the element with the given step id by the given caption on a
 * ProcessDocumentView.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class RenameMetaModelElement  extends JsFunctionBase {
	public RenameMetaModelElement(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "renameMetaModelElement";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process != null) {
			int a = 0;
			String stepId = (String) args[a++];
			// Both arguments are read for any non-null view even though only the document view
			// uses them.
			String caption = (String) args[a++];

			if (process instanceof ProcessDocumentView) {
				((ProcessDocumentView) process).replaceText(stepId, caption);
			}
		}		
	}
}
