/*
 * Creates a project on the server workspace and, on success, stores its server id on the local
 * project and logs the creation.
 */
package app.login;

import java.awt.Component;

import app.model.ModelRepository;
import app.project.ProjectManager;
import app.repository.CreateProjectResult;
import app.server.Workspace;
import app.support.ErrorLogger;

/**
 * Makes a server project for a local project and links the two.
 */
public final class ProjectCreator {

    private ProjectCreator() {
    }

    /**
     * Makes the project of the name in the workspace; on success the local project is linked to
     * it. mode 0 makes it the user's primary copy, 1 a secondary one; the workspace keeps no mode.
     */
    public static CreateProjectResult create(Component parent, ModelRepository project, String name, int mode,
            ProjectManager manager, Workspace workspace) {
        // parent and manager are not used; only the name reaches the workspace. The result is
        // returned whether or not it succeeded, so callers must check isSuccess.
        CreateProjectResult result = workspace.createProject(name);
        if (result.isSuccess()) {
            project.setServerProjectId(result.getProjectId());
            ErrorLogger.log("[Teamwork] created project " + name + " (" + result.getProjectId() + ")");
        }
        return result;
    }
}
