/*
 * Answers the map editor's viewport queries by evaluating window.innerWidth and window.innerHeight
 * in the page, returning -1 when there is no browser. Work is passed through runWhenReady, which
 * checks the editor's busy-push state.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;

import javax.swing.SwingUtilities;

import app.bridge.AppContext;
import app.diagram.editor.MapObserver;

class EmbeddedBrowserHost implements MapObserver
{
	protected final AppContext context;
	protected final ProcessMapEditor page;
	protected final Browser browser;

	public EmbeddedBrowserHost(AppContext context, ProcessMapEditor page, Browser browser)
	{
		this.context = context;
		this.page = page;
		this.browser = browser;
	}
	
	@Override
	public double viewportWidth()
	{
		if (browser != null) {
			// Evaluated synchronously in the page; the script result is read as a number.
			return BrowserViewFactory.evaluateScript(browser, "window.innerWidth").getNumberValue();
		}
		else {
			return -1;
		}
	}

	@Override
	public double viewportHeight()
	{
		if (browser != null) {
			return BrowserViewFactory.evaluateScript(browser, "window.innerHeight").getNumberValue();
		}
		else {
			return -1;
		}
	}
	
	private boolean isPageBusy()
	{
        // Relies on ProcessMapEditor's count of busy pushes to decide whether to run work right
        // away.
        return page.hasUnmatchedBusyPush();
	}

	/**
	 * Runs the task at once while isPageBusy holds; otherwise queues it on the Swing event thread
	 * to run later.
	 */
	protected void runWhenReady(Runnable runner)
	{
		if (isPageBusy()) {
			runner.run();
		}
		else {
			SwingUtilities.invokeLater(runner);
		}
	}
}
