/*
 * Shows or hides the revision panel of the open view from a Boolean sent by JS; as an
 * AlwaysEnabledJsFunction its async dispatch ignores the editor's busy state.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.diagram.editor.DiagramEditorView;
import app.browser.ProcessMapEditor;

public class SetShowDiagramRevisionPanel extends AlwaysEnabledJsFunction {
	public SetShowDiagramRevisionPanel(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "setShowDiagramRevisionPanel";
	}

	@Override
	public void handleEvent(Object... args) {
		// Only an editor constructor exists, so host is the field set here and altHost stays null.
		EditableProcessView process = this.host.getProcess();
		// A ProcessDocumentView and a DiagramEditorView receive the flag through
		// setShowRevisionPanel, the other listed types through setVisible; unlisted types are ignored.
		if (process instanceof ProcessDocumentView) {
			// The flag is read only inside a matching branch, so with no view or an unlisted type
			// the arguments are never touched.
			Boolean state = (Boolean) args[0];
			((ProcessDocumentView) process).setShowRevisionPanel(state.booleanValue());
		} else if (process instanceof ProcessEditorView) {
			Boolean state = (Boolean) args[0];
			((ProcessEditorView) process).setVisible(state.booleanValue());
		} else if (process instanceof DiagramEditorView) {
			Boolean state = (Boolean) args[0];
			((DiagramEditorView) process).setShowRevisionPanel(state.booleanValue());
		} else if (process instanceof ProcessCanvasView) {
			Boolean state = (Boolean) args[0];
			((ProcessCanvasView) process).setVisible(state.booleanValue());
		}
	}
}
