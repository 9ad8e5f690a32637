/*
 * Looks up the setting named by args[0] in a model view or a document view and answers it through
 * the callback in args[1]. A view of another kind gives no answer.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;

/**
 * Page function getCanvasSettings(name, callback): answers the view's setting of that name (null when unset).
 */
public class GetCanvasSettingsFunction extends JsFunctionBase {

	public GetCanvasSettingsFunction(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "getCanvasSettings";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		// The model view is tested first, so it wins for a view that is both kinds.
		if (process instanceof ProcessModelView) {
			callLater(args[1], ((ProcessModelView) process).getProperty((String) args[0]));
		} else if (process instanceof ProcessDocumentView) {
			callLater(args[1], ((ProcessDocumentView) process).getProperty((String) args[0]));
		}
	}
}
