/*
 * A panel hosting the embedded browser that shows the story map page. When BrowserFactory makes a
 * browser, it is wrapped in a BrowserView under a FindBarOverlay and configured with the
 * JavaScript callbacks, a link rewriter and a load listener. When none is made, a label stands in,
 * and every later method checks for the null browser. The callbacks receive this panel and act on
 * the UserStoryMapPane through tabController. A static flag records whether any story map page has
 * loaded.
 */
package userstory.map;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.bridge.AppContext;
import app.browser2.BrowserFactory;
import app.browser2.FindBarOverlay;
import app.browser2.NamedJsCallback;

/**
 * The user story map page of the team server in an embedded browser, with its find bar. The page
 * calls the Java functions registered here; they act on the tab controller.
 */
class UserStoryMapBrowser extends JPanel {
	/**
	 * The flag is static, so a load in any panel counts for all of them. It is volatile, so a
	 * write from one thread is seen by readers on another.
	 */
	private static volatile boolean pageLoaded;

	final UserStoryMapPane tabController;
	final AppContext application;
	final Browser browser;
	final FindBarOverlay findBarOverlay;
	final boolean hideLeftBar = true;

	UserStoryMapBrowser(AppContext application, UserStoryMapPane tabController) {
		super(new BorderLayout());
		this.application = application;
		this.tabController = tabController;
		BrowserFactory factory = new BrowserFactory();
		this.browser = factory.createBrowser("User Story Map");
		// The factory can return null; the else branch then shows a label instead of the page.
		if (this.browser != null) {
			BrowserView view = new BrowserView(this.browser);
			// findBarOverlay is final, so both branches assign it. A null overlay makes
			// showFindBar do nothing.
			this.findBarOverlay = new FindBarOverlay(this.browser, view, new BrowserLayoutHandler(this));
			factory.configure(this.browser, view, this.createFunctions(), new LinkUrlRewriter(this), true);
			this.browser.addLoadListener(new PageLoadListener(this));
			// The overlay is what goes into the panel; the view is passed to it rather than added
			// here.
			this.add(this.findBarOverlay, BorderLayout.CENTER);
		} else {
			this.findBarOverlay = null;
			this.add(new JLabel("The browser is not available.", JLabel.CENTER), BorderLayout.CENTER);
		}
	}

	private NamedJsCallback[] createFunctions() {
		// Each of the eleven callbacks gets this panel, so it can reach tabController and
		// application when the page calls it.
		return new NamedJsCallback[] {
			new DisconnectedFunction(this),
			new GetModelElementNameFunction(this),
			new OpenModelElementFunction(this),
			new OpenTaskFunction(this),
			new SelectScenarioStepFunction(this),
			new SelectStoryboardFunction(this),
			new SetNewEpicEnabledFunction(this),
			new SetTabBoundsFunction(this),
			new ShowDesignTabFunction(this),
			new ShowScenarioTabFunction(this),
			new ShowOtherTabFunction(this)
		};
	}

	/** Loads the page; nothing while no browser could be made. */
	void loadUrl(String url) {
		if (this.browser != null) {
			this.browser.loadURL(url);
		}
	}

	/** Shows the find bar over the page. */
	void showFindBar() {
		if (this.findBarOverlay != null) {
			this.findBarOverlay.showBar();
		}
	}

	/**
	 * Only the browser is released here. UserStoryMapPane.dispose calls this after disposing its
	 * tabs.
	 */
	void dispose() {
		if (this.browser != null) {
			BrowserFactory.disposeBrowser(this.browser);
		}
	}

	/** Called when a page other than about:blank has loaded. */
	static void onPageLoaded() {
		pageLoaded = true;
	}

	/** Whether a story map page has loaded since the application started. */
	static boolean isPageLoaded() {
		return pageLoaded;
	}
}
