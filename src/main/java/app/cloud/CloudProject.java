/*
 * Uses the server id as the project id of its process diagram base, so getServerId and getName
 * both answer that same id.
 */
package app.cloud;

import app.process.ProcessDiagram;
import app.teammodel.ProjectEntry;

/**
 * A project shared on the team server, as its repository lists it: known by its server id.
 */
public class CloudProject extends ProcessDiagram implements ProjectEntry {

    /**
     * Creates the entry of the server project.
     */
    public CloudProject(String serverId) {
        super(serverId);
    }

    /**
     * Returns the project's id on the server.
     */
    public String getServerId() {
        return getProjectId();
    }

    @Override
    public String getName() {
        return getProjectId();
    }
}
