/*
 * Asks the open view to prompt the user with a title and initial value, then hands whatever the
 * view returns to the JS callback given as the third argument.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.diagram.editor.ProcessModelView;
import app.diagram.editor.DiagramEditorView;
import app.browser.ProcessMapEditor;

/**
 * Asks the user for a value and passes the result to the callback.
 * 
 * <pre>
 * &#64;param title
 * 
 * &#64;param initialValue
 * 
 * </pre>
 * 
 */
public class Prompt extends AlwaysEnabledJsFunction {
	public Prompt(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "prompt";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process != null) {
			// Title and initial value are read for any non-null view, but the callback is read and
			// called only when the view is one of the five listed types; otherwise JS gets no
			// answer.
			int a = 0;
			String title = (String) args[a++];
			String initialValue = (String) args[a++];
			if (process instanceof ProcessModelView) {
				// The result is passed on as an Object, unchanged, so its type is whatever the
				// view's prompt returns.
				Object result = ((ProcessModelView) process).prompt(title, initialValue);
				callLater(args[a++], result);
			} else if (process instanceof ProcessDocumentView) {
				Object result = ((ProcessDocumentView) process).prompt(title, initialValue);
				callLater(args[a++], result);
			} else if (process instanceof ProcessEditorView) {
				Object result = ((ProcessEditorView) process).prompt(title, initialValue);
				callLater(args[a++], result);
			} else if (process instanceof DiagramEditorView) {
				Object result = ((DiagramEditorView) process).prompt(title, initialValue);
				callLater(args[a++], result);
			}
			else if (process instanceof ProcessCanvasView) {
				Object result = ((ProcessCanvasView) process).prompt(title, initialValue);
				callLater(args[a++], result);
			}

		}
	}
}
