/*
 * Supplies read-only text and settings for the teamwork views. Each method asks the controller,
 * and through it the callback, afresh, so nothing is cached between calls. Whether a project is
 * shared, its revision and its lock all come from the controller.
 */
package app.teamwork;

import java.io.File;

import app.model.ModelRepository;
import app.settings.ServerSettings;

/**
 * Describes, over a controller, the shared projects and their files: paths relative to the client
 * folder, a project's server id, revision and lock, the server settings.
 */
public class TeamworkInfo {

    private final TeamworkController controller;

    public TeamworkInfo(TeamworkController controller) {
        this.controller = controller;
    }

    /** A path inside the client folder relative to it; any other path as given. */
    public String formatPath(String path) {
        // The separator is appended so that only paths strictly inside the folder are cut. With
        // client folder /work/client, "/work/client/a/b.xml" gives "a/b.xml", while
        // "/work/clientX/c" and "/work/client" itself come back unchanged; the prefix test is a
        // plain, case-sensitive string match.
        String base = new File(this.controller.getCallback().getClientDirectory()).getAbsolutePath() + File.separator;
        return path.startsWith(base) ? path.substring(base.length()) : path;
    }

    /** Shows the current project as it now is. */
    public void refresh() {
        this.controller.getCallback().syncProject();
    }

    /** The label with the current project's revision when it is shared. */
    public String describeLabel(String label) {
        ModelRepository project = this.controller.getCallback().getProject();
        if (!this.controller.isShared(project)) {
            return label;
        }
        // For label "Save" at revision 3 this gives "Save (revision 3)".
        return label + " (revision " + this.controller.getRevision(project) + ")";
    }

    /** The project's name, server id, revision and lock, or its name alone when it is not shared. */
    public String describeProject(ModelRepository repository) {
        String name = repository.getName();
        if (!this.controller.isShared(repository)) {
            return name;
        }
        // For example "Orders [p1, revision 3, locked]"; the lock part is left out when the
        // project is not locked.
        return name + " [" + repository.getServerProjectId() + ", revision " + this.controller.getRevision(repository)
                + (this.controller.isLocked(repository) ? ", locked" : "") + "]";
    }

    public ServerSettings getSettings() {
        return this.controller.getSettings();
    }
}
