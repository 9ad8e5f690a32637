/*
 * Find-bar callbacks for the story map browser. The browser view fills the overlay with the find
 * bar docked below it, and showing or hiding the bar switches its visibility, focus and search
 * state.
 */
package userstory.map;

import java.awt.BorderLayout;

import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import app.browser2.FindBar;
import app.browser2.FindBarCallbacks;
import app.browser2.FindBarOverlay;

class BrowserLayoutHandler implements FindBarCallbacks {
	final UserStoryMapBrowser owner;

	BrowserLayoutHandler(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	@Override
	public boolean isResultVisible() {
		return true;
	}

	@Override
	public boolean isMatchCaseVisible() {
		return true;
	}

	@Override
	public void onCreate(FindBarOverlay overlay, BrowserView browserView, FindBar findBar) {
		// BorderLayout does all of the positioning, which is why onLayout has an empty body.
		overlay.setLayout(new BorderLayout(0, 0));
		overlay.add(browserView, "Center");
		overlay.add(findBar, "South");
	}

	@Override
	public void onShow(FindBarOverlay overlay, FindBar findBar) {
		if (!findBar.isVisible()) {
			findBar.setVisible(true);
		}

		findBar.focusSearchField();
	}

	@Override
	public void onHide(FindBarOverlay overlay, FindBar findBar) {
		if (findBar.isVisible()) {
			findBar.setVisible(false);
			// Clearing the search on hide means reopening the bar starts with no earlier matches.
			findBar.resetSearch();
		}

	}

	@Override
	public void onLayout(FindBarOverlay overlay, BrowserView browserView, FindBar findBar) {
	}
}
