/*
 * Asks the current view whether it is dirty and answers a Boolean through the callback in args[0].
 * The four view kinds are tested in order and the first match answers. A view of none of these
 * kinds leaves the callback uncalled.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.DiagramEditorView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;

/**
 * Page function getEditorState(callback): answers whether the view holds changes not yet saved.
 */
public class GetEditorStateFunction extends JsFunctionBase {

	public GetEditorStateFunction(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "getEditorState";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		// The branches differ only in the cast; each one calls that type's own isDirty.
		if (process instanceof ProcessDocumentView) {
			callLater(args[0], Boolean.valueOf(((ProcessDocumentView) process).isDirty()));
		} else if (process instanceof ProcessEditorView) {
			callLater(args[0], Boolean.valueOf(((ProcessEditorView) process).isDirty()));
		} else if (process instanceof DiagramEditorView) {
			callLater(args[0], Boolean.valueOf(((DiagramEditorView) process).isDirty()));
		} else if (process instanceof ProcessCanvasView) {
			callLater(args[0], Boolean.valueOf(((ProcessCanvasView) process).isDirty()));
		}
	}
}
