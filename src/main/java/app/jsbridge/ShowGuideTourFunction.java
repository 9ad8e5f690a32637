/*
 * Answers a Boolean through the callback in args[0] for a document view. Any other view gets no
 * answer, so the page receives nothing rather than false.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

/**
 * Page function showGuideTour(callback): answers whether the page should show its guide tour: only while the canvas is loaded and not read only.
 */
public class ShowGuideTourFunction extends JsFunctionBase {

	public ShowGuideTourFunction(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "showGuideTour";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process instanceof ProcessDocumentView) {
			ProcessDocumentView doc = (ProcessDocumentView) process;
			callLater(args[0], Boolean.valueOf(doc.isProcessOptionEnabled() && !doc.isReadOnly()));
		}
	}
}
