/*
 * Sends refresh and status updates to a process map page by running scripts in its embedded
 * browser. Each call does nothing when there is no browser.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;

import app.architecture.ModelStatus;
import app.bridge.AppContext;
import app.diagram.editor.ProcessMapObserver;
import app.jsbridge.ProcessMapOpened;

/**
 * Drives a JIT process or customer journey map page: refreshes it and hands it the statuses of
 * its models.
 */
class JitProcessHost extends EmbeddedBrowserHost implements ProcessMapObserver {

	JitProcessHost(AppContext context, ProcessMapEditor page, Browser browser) {
		super(context, page, browser);
	}

	/**
	 * Asks the page's process map to draw itself again.
	 */
	@Override
	public void refresh() {
		if (this.browser != null) {
			// The script checks for window.processmap, so it has no effect on a page that defines
			// no processmap object.
			BrowserViewFactory.runScript(this.browser, "if (window.processmap) window.processmap.refresh();");
		}
	}

	/**
	 * Hands the page the statuses of its models, as the JSON array that calculateModelStatuses
	 * answers.
	 */
	@Override
	public void setModelStatuses(ModelStatus[] statuses) {
		// Null statuses send nothing, so the page keeps the statuses it had.
		if (this.browser != null && statuses != null) {
			BrowserViewFactory.runScript(this.browser,
					"if (window.processmap) window.processmap.setModelStatuses(" + ProcessMapOpened.toModelStatusJson(statuses) + ");");
		}
	}
}
