package app.workspace;

import app.model.ModelRepository;

/**
 * The project a view works on.
 */
public class Workspace {
    private final ModelRepository project;

    public Workspace(ModelRepository project) {
        this.project = project;
    }

    public ModelRepository getProject() {
        return project;
    }
}
