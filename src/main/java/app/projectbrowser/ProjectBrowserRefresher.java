/*
 * Handles the page function refreshProjectBrowser by loading the browser's current address again,
 * so the page is rebuilt from the project's current state. Any arguments are ignored.
 */
package app.projectbrowser;

import com.teamdev.jxbrowser.chromium.Browser;

import app.browser2.AsyncEventHandler;
import app.browser2.FindBarOverlay;
import app.model.ModelRepository;

/**
 * Page function "refreshProjectBrowser": the map's project browser asks for the page to load
 * again, to show the project's current state.
 */
public class ProjectBrowserRefresher extends AsyncEventHandler {

    private final Browser browser;
    private final ModelRepository project;
    private final FindBarOverlay browserPanel;

    public ProjectBrowserRefresher(Browser browser, ModelRepository project, FindBarOverlay browserPanel) {
        this.browser = browser;
        this.project = project;
        this.browserPanel = browserPanel;
    }

    @Override
    public String getFunctionName() {
        return "refreshProjectBrowser";
    }

    @Override
    protected void handleEvent(Object... args) {
        // A null address means nothing has been loaded yet, so there is nothing to reload.
        String url = this.browser.getURL();
        if (url != null) {
            this.browser.loadURL(url);
        }
    }
}
