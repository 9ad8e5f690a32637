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
		EditableProcessView process = this.host.getProcess();
		// A ProcessDocumentView and a DiagramEditorView receive the flag through
		// setShowRevisionPanel, the other listed types through setVisible; unlisted types are ignored.
		if (process instanceof ProcessDocumentView) {
			int a = 0;
			// booleanValue fails on a null flag.
			Boolean state = (Boolean) args[a++];
			((ProcessDocumentView) process).setShowRevisionPanel(state.booleanValue());
		} else if (process instanceof ProcessEditorView) {
			int a = 0;
			Boolean state = (Boolean) args[a++];
			((ProcessEditorView) process).setVisible(state.booleanValue());
		} else if (process instanceof DiagramEditorView) {
			int a = 0;
			Boolean state = (Boolean) args[a++];
			((DiagramEditorView) process).setShowRevisionPanel(state.booleanValue());
		} else if (process instanceof ProcessCanvasView) {
			int a = 0;
			Boolean state = (Boolean) args[a++];
			((ProcessCanvasView) process).setVisible(state.booleanValue());
		}
	}
}
