/*
 * Finds the root element of model type "Model" named "User Stories", and can have the repository
 * create it when there is none.
 */
package app.userstory;

import app.datatable.DiagramElement;
import app.datatable.ModelElement;
import app.model.ModelRepository;

/**
 * The container of a project's user stories: the top-level model named "User Stories".
 */
public final class UserStoryContainers {

    /** The name of the container. */
    public static final String containerName = "User Stories";

    private UserStoryContainers() {
    }

    /** The project's container; made when there is none and create is set, else null. */
    public static ModelElement getContainer(ModelRepository project, boolean create) {
        // Only root elements are searched, in the repository's order; with several matches the
        // first is returned.
        for (DiagramElement element : project.getRootElements()) {
            if ("Model".equals(element.getModelType()) && containerName.equals(element.getName()))
                return (ModelElement) element;
        }
        // With create false, a missing container gives null, which callers must handle.
        return create ? (ModelElement) project.createNamedElement("Model", containerName) : null;
    }
}
