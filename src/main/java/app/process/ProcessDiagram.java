/*
 * Records a team server project's id, fixed at construction, and the path of its local copy, set
 * once it is downloaded; isDownloaded tests only whether that path is set.
 */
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

    private String localPath;

    /** The path of the project's local copy, or null before it is downloaded. */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** Whether the project has a local copy. */
    public boolean isDownloaded() {
        // Setting the path back to null makes the project count as not downloaded again.
        return localPath != null;
    }
}
