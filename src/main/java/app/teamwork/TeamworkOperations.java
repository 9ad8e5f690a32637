/*
 * Decides which server actions a project allows and runs the steps around one. The checks build on
 * each other: canRun needs a project, an available callback that supports teamwork and an idle
 * controller; isOnline adds sharing, the network flag and a live connection; each action then adds
 * its own condition. The controller's busy flag ties them together: begin sets it, which turns
 * every check false, and finish or reset clears it, so an operation runs begin, start, then
 * finish, or reset to end it without a sync.
 */
package app.teamwork;

import java.awt.Component;

import app.model.ModelRepository;

/**
 * The teamwork operations on a project, over a controller: which of them the project allows now,
 * and the steps each goes through (begin, start, load, finish...). Server work needs a shared
 * project, a connection, and the network (not offline mode).
 */
public class TeamworkOperations {

    private final TeamworkController controller;

    public TeamworkOperations(TeamworkController controller) {
        this.controller = controller;
    }

    /** Whether the callback lets teamwork work run at all on the project. */
    public boolean canRun(ModelRepository project) {
        TeamworkCallback callback = this.controller.getCallback();
        // A null project is refused before the callback is asked anything, and the busy test keeps
        // a second operation from starting while one runs.
        return project != null && callback.isAvailable() && callback.supportsTeamwork() && !this.controller.isBusy();
    }

    /** Whether the server can be asked about the shared project now. */
    private boolean isOnline(ModelRepository project) {
        TeamworkCallback callback = this.controller.getCallback();
        return canRun(project) && this.controller.isShared(project) && callback.isNetworkRequired()
                && callback.isConnected();
    }

    /** An update replaces the project, so it waits until the project's changes are committed. */
    public boolean canUpdate(ModelRepository project) {
        return isOnline(project) && !this.controller.getCallback().hasPendingChanges();
    }

    public boolean canCommit(ModelRepository project) {
        // A read-only callback, or a project that has no path yet, cannot commit.
        return isOnline(project) && !this.controller.getCallback().isReadOnly()
                && this.controller.getCallback().getProjectPath() != null;
    }

    public boolean canDelete(ModelRepository project) {
        // A project the controller reports as locked cannot be deleted.
        return isOnline(project) && !this.controller.isLocked(project);
    }

    /** A merge needs a revision of the project already on the server. */
    public boolean canMerge(ModelRepository project) {
        // A project at revision 0 cannot be merged; revision 1 or above can.
        return isOnline(project) && this.controller.getRevision(project) > 0;
    }

    public boolean canLock(ModelRepository project) {
        return isOnline(project);
    }

    /** An operation begins: the project's edits in progress are saved in the model. */
    public void begin(Component workbench, ModelRepository project) {
        this.controller.setWorkbench(workbench);
        // From here on every can* check answers false until finish or reset clears the flag.
        this.controller.setBusy(true);
    }

    public void start(Component workbench, ModelRepository project) {
        this.controller.getCallback().onProgress("start");
    }

    /** The operation has ended: the project is shown as it now is. */
    public void finish(Component workbench, ModelRepository project) {
        // Clearing busy makes the checks answer again; the sync then shows the result.
        this.controller.setBusy(false);
        this.controller.getCallback().syncProject();
    }

    /** A project was opened: an unshared one has no revision or lock to remember. */
    public void load(Component workbench, ModelRepository project) {
        if (!this.controller.isShared(project)) {
            this.controller.forget(project);
        }
        this.controller.getCallback().syncProject();
    }

    /** The project was renamed: the change is to be committed. */
    public void rename(Component workbench, ModelRepository project) {
        this.controller.getCallback().setDirtyFlag(true);
    }

    public void refresh(Component workbench, ModelRepository project) {
        this.controller.getCallback().syncProject();
    }

    /** Forgets the project's revision and lock and ends any operation. */
    public void reset(Component workbench, ModelRepository project) {
        // Unlike finish, this does not sync the project, so the view keeps its old state until a
        // refresh.
        this.controller.forget(project);
        this.controller.setBusy(false);
    }

    public void attach(Component workbench) {
        // Only the workbench changes; the busy flag is left as it was.
        this.controller.setWorkbench(workbench);
    }
}
