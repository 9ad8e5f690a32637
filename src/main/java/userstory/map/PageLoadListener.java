/*
 * Browser load listener that sets up the page script after each frame finishes loading and hides
 * the find bar when a new load begins.
 */
package userstory.map;

import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.ProvisionalLoadingEvent;

import app.browser2.FindBarOverlay;

class PageLoadListener extends LoadAdapter {
	final UserStoryMapBrowser owner;

	PageLoadListener(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	public void onFinishLoadingFrame(FinishLoadingEvent event) {
		// The global vp object is defined first so that scrum.initVp can read hideLeftBar; the
		// guard skips pages that lack that function.
		this.owner.browser.executeJavaScript("vp = {hideLeftBar: " + this.owner.hideLeftBar + "};");
		this.owner.browser.executeJavaScript(
				"if (window.scrum && typeof scrum.initVp == 'function') { scrum.initVp(false); }");
		String url = event.getValidatedURL();
		// Blank pages still receive the script, but they do not count as a loaded page.
		if (!"about:blank".equals(url)) {
			UserStoryMapBrowser.onPageLoaded();
		}

	}

	@Override
	public void onProvisionalLoadingFrame(ProvisionalLoadingEvent event) {
		super.onProvisionalLoadingFrame(event);
		FindBarOverlay overlay = this.owner.findBarOverlay;
		if (overlay != null) {
			overlay.hideBar();
		}

	}
}
