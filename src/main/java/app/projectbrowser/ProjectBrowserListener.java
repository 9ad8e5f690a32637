/*
 * Handles the page function openProjectBrowserElement. The element id passed by the page is looked
 * up in the project's repository and, when an element is found, handed to the application to open.
 */
package app.projectbrowser;

import com.teamdev.jxbrowser.chromium.Browser;

import app.browser2.AsyncEventHandler;
import app.browser2.FindBarOverlay;
import app.datatable.DiagramElement;
import app.model.ModelRepository;
import app.services.ServiceLocator;

/**
 * Page function "openProjectBrowserElement"(id): the map's project browser asks the desktop to
 * open one of the project's elements, by id. An unknown id opens nothing.
 */
public class ProjectBrowserListener extends AsyncEventHandler {

    private final Browser browser;
    private final ModelRepository project;
    private final FindBarOverlay browserPanel;

    public ProjectBrowserListener(Browser browser, ModelRepository project, FindBarOverlay browserPanel) {
        this.browser = browser;
        this.project = project;
        this.browserPanel = browserPanel;
    }

    @Override
    public String getFunctionName() {
        return "openProjectBrowserElement";
    }

    @Override
    protected void handleEvent(Object... args) {
        // The first argument must be a String id; any other type makes the cast throw
        // ClassCastException.
        DiagramElement element = this.project.findById((String) args[0]);
        // Nothing opens when the id is unknown or when no application is registered with the
        // ServiceLocator.
        if (element != null && ServiceLocator.getInstance().getApplication() != null) {
            ServiceLocator.getInstance().getApplication().open(element);
        }
    }
}
