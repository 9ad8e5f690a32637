package app.process;

/**
 * A process diagram of the team server: the server project it belongs to.
 */
public class ProcessDiagram {
    private final String projectId;

    public ProcessDiagram(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }
}
