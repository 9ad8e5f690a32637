/*
 * Forwards the element id and the expression to the document view's formatText and answers through
 * the callback in args[2]. For any other view the callback is never called.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

/**
 * Page function evaluateExpression(elementId, expression, callback): answers the expression's text worked out for the element by the view.
 */
public class EvaluateExpressionFunction extends JsFunctionBase {

	public EvaluateExpressionFunction(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "evaluateExpression";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process instanceof ProcessDocumentView) {
			callLater(args[2], ((ProcessDocumentView) process).formatText((String) args[0], (String) args[1]));
		}
	}
}
