/*
 * Passes frame loading events to the page and restarts the login when a frame lands on the login
 * page. A provisional load that is not a same-document navigation marks its frame as loading and
 * always hides the find bar. Each finished frame marks its frame as done, after injecting setup
 * script first for one map kind. When the finished URL's path, with any query string removed, ends
 * in "/login.jsp", the stored session is cleared and the current user is logged in again.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.ProvisionalLoadingEvent;

import app.browser2.FindBarOverlay;
import app.diagram.editor.MapKind;
import app.project.ProjectManager;

class PageLoadListener extends LoadAdapter
{
	final BrowserViewFactory controller;
	final BrowserPage page;

	PageLoadListener(BrowserPage page, BrowserViewFactory controller)
	{
		super();
		
		this.page = page;
		this.controller = controller;
	}

	@Override
    public void onFinishLoadingFrame(FinishLoadingEvent event)
    {
		if (MapKind.JITProcess_Or_CustomerJourneyMap == page.pageType) {
			// Runs on every finished frame of this map kind and before setFrameLoading, so the
			// observer hears about the finish after the script has run.
			BrowserViewFactory.runScript(page.browser, "vp = {hideLeftBar: true};");
			BrowserViewFactory.runScript(page.browser, "if (window.scrum && typeof scrum.initVp == 'function') { scrum.initVp(true); }");
		}
		
		page.setFrameLoading(false, event.getFrameId(), event.getValidatedURL());
        
        String docUrl = event.getValidatedURL();
        int argStart = docUrl.indexOf('?');
        // Removes the query string so that, for example, ".../login.jsp?error=1" still matches the
        // check below.
        if (argStart > 0) {
        	docUrl = docUrl.substring(0, argStart);
        }
        if (docUrl.endsWith("/login.jsp")) {
            ProjectManager projectManager = controller.app.getProjectManager();
            projectManager.clearSession();
            projectManager.login(projectManager.getCurrentUser(), controller.app.getAuthInfo());
        }
    }
	
	@Override
    public void onProvisionalLoadingFrame(ProvisionalLoadingEvent event)
    {
		// Same-document navigations do not count as frame loads, so they never mark a frame as
		// pending.
		if (!event.isSameDocument()) {
			page.setFrameLoading(true, event.getFrameId(), event.getURL());
		}
		
        FindBarOverlay container = page.browserPanel;
		if (container != null) {
    		container.hideBar();
    	}
    }
}
