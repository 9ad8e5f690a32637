/*
 * An AsyncEventHandler registered under the page function name setBrowserPanelSize; when the page
 * calls it, the given width and height become the panel's preferred size.
 */
package app.projectbrowser;

import java.awt.Dimension;

import app.browser2.AsyncEventHandler;
import app.browser2.FindBarOverlay;
import app.model.ModelRepository;

/**
 * Page function "setBrowserPanelSize"(width, height): the map asks for its panel to take the
 * size it needs.
 */
public class BrowserPanelSizer extends AsyncEventHandler {

    private final ModelRepository project;
    private final FindBarOverlay browserPanel;

    public BrowserPanelSizer(ModelRepository project, FindBarOverlay browserPanel) {
        this.project = project;
        this.browserPanel = browserPanel;
    }

    @Override
    public String getFunctionName() {
        return "setBrowserPanelSize";
    }

    @Override
    protected void handleEvent(Object... args) {
        // Both arguments arrive as Numbers and are truncated to ints, so 320.7 becomes 320; fewer
        // than two arguments throw ArrayIndexOutOfBoundsException. revalidate then makes the
        // layout apply the new size.
        this.browserPanel.setPreferredSize(new Dimension(((Number) args[0]).intValue(), ((Number) args[1]).intValue()));
        this.browserPanel.revalidate();
    }
}
