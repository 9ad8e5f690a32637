/*
 * Passes model statuses and the shown diagram id to a process canvas page as named options through
 * the base's setOption.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;

import app.architecture.ModelStatus;
import app.jsbridge.ProcessMapOpened;
import app.bridge.AppContext;
import app.diagram.editor.ProcessCanvasObserver;

/**
 * Drives a process canvas page.
 */
class ProcessCanvasHost extends WebDiagramEditorBase implements ProcessCanvasObserver {

	ProcessCanvasHost(AppContext context, ProcessMapEditor page, Browser browser) {
		super(context, page, browser);
	}

	/**
	 * Hands the page the statuses of its models, as the JSON array that calculateModelStatuses
	 * answers.
	 */
	@Override
	public void setModelStatuses(ModelStatus[] statuses) {
		if (statuses != null) {
			this.setOption("modelStatuses", ProcessMapOpened.toModelStatusJson(statuses));
		}
	}

	/**
	 * Tells the page the id of the diagram it shows, as a JS string literal.
	 */
	@Override
	public void setDiagram(app.etl.MapDiagram diagram) {
		if (diagram != null) {
			// Backslashes must be doubled before quotes are escaped. Otherwise the backslash added
			// for a quote would be doubled too. For example, a'b becomes 'a\'b'; in the wrong
			// order it would become 'a\\'b', which ends the literal early.
			this.setOption("diagramId", "'" + diagram.getId().replace("\\", "\\\\").replace("'", "\\'") + "'");
		}
	}
}
