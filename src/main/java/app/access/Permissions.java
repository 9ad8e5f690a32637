/*
 * Holds one permission flag, fixed at construction.
 */
package app.access;

/**
 * What the logged-in user may do on the server.
 */
public class Permissions {
    /**
     * Read through canCreateProject.
     */
    private final boolean createProject;

    public Permissions(boolean createProject) {
        this.createProject = createProject;
    }

    public boolean canCreateProject() {
        return createProject;
    }
}
