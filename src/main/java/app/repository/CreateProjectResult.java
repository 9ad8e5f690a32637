/*
 * Result of project creation, keyed on a nullable id. Success simply means a non-null id, and
 * getProject wraps that id in a new ProcessDiagram on every call.
 */
package app.repository;

/**
 * The outcome of creating a project on a server: the new project's id, or none when it failed.
 */
public class CreateProjectResult {
    private final String projectId;

    public CreateProjectResult(String projectId) {
        this.projectId = projectId;
    }

    public boolean isSuccess() {
        return projectId != null;
    }

    public String getProjectId() {
        return projectId;
    }

    /** The created server project, or null when the creation failed. */
    public app.process.ProcessDiagram getProject() {
        return projectId == null ? null : new app.process.ProcessDiagram(projectId);
    }
}
