/*
 * Maps the teamwork controller's answers about a project onto four states, checking sharing first,
 * then the lock, then the revision.
 */
package app.architecture;

import app.model.ModelRepository;
import app.teamwork.TeamworkController;

/**
 * Teamwork state of the current project as the extension bridge reports it.
 */
public enum TeamworkStatus {
    NonTeamworkProject,
    /** On the server and not yet committed or updated. */
    Shared,
    /** On the server, at a revision. */
    Synchronized,
    /** On the server, locked by this user. */
    Locked;

    /**
     * Returns the state of the project as the teamwork controller knows it.
     */
    public static TeamworkStatus of(TeamworkController controller, ModelRepository project) {
        // The order matters: an unshared project is never reported as locked, and a locked one is
        // Locked whatever its revision.
        if (!controller.isShared(project)) {
            return NonTeamworkProject;
        }
        if (controller.isLocked(project)) {
            return Locked;
        }
        // Revision 0 counts as not yet committed or updated and gives Shared; any other revision,
        // e.g. 5, gives Synchronized.
        return controller.getRevision(project) == 0 ? Shared : Synchronized;
    }
}
