/*
 * Gives static access to the application's current project through the service locator. It also
 * provides the first-element-of-a-type lookup that the finder classes are built on.
 */
package app.renvofen;

import app.model.ModelRepository;
import app.services.ServiceLocator;

/**
 * The project open in the application's window.
 */
public final class CurrentProject {
    private CurrentProject() {
    }

    public static ModelRepository get() {
        return ServiceLocator.getInstance().getApplication().getCurrentProject();
    }

    /** The first element of the model type in the current project: among all its elements when nested is set, else among its roots; or null. */
    static app.datatable.DiagramElement first(String modelType, boolean nested)
    {
        ModelRepository project = get();
        // When no project is open, the result is null, the same as when nothing matches.
        if (project == null)
            return null;
        // With nested off, only root elements are scanned, so an element of the type that sits
        // inside another element is not found.
        app.datatable.DiagramElement[] elements = nested ? project.findElements(modelType) : project.getRootElements();
        for (app.datatable.DiagramElement element : elements) {
            if (modelType.equals(element.getModelType()))
                return element;
        }
        return null;
    }
}
