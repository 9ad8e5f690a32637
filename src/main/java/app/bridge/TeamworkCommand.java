/*
 * Wraps one teamwork operation so that TeamworkProjectAction can run it on the current project.
 * The project action supplies the checks, the controller and the begin and finish hooks. When the
 * project action does not allow the operation, perform only warns and returns. Otherwise it runs
 * the controller call and always finishes with a dialog that shows either the result or the error
 * message.
 */
package app.bridge;

import java.io.IOException;

import javax.swing.JOptionPane;

import app.actions.ProjectMode;
import app.actions.TeamworkFeature;
import app.i18n.Messages;
import app.model.ModelRepository;
import app.support.ErrorLogger;
import app.teamwork.TeamworkController;
import app.ui.Dialogs;

/**
 * A teamwork feature on the current project (commit, update, lock, unlock) that a
 * TeamworkProjectAction runs once the user is logged in and the project is on the server: it asks
 * the project action whether the project allows it, then runs it through the action's controller
 * between the action's begin and finish hooks.
 */
class TeamworkCommand implements TeamworkFeature {

    /** The operations a command does. */
    enum Kind {
        COMMIT, UPDATE, LOCK, UNLOCK
    }

    private final DefaultProjectAction action;
    private final Kind kind;

    TeamworkCommand(DefaultProjectAction action, Kind kind) {
        this.action = action;
        this.kind = kind;
    }

    /** Runs the command on the current project: logs in and creates the server project first where needed. */
    static void run(AppContext context, DefaultProjectAction action, Kind kind) {
        // The TeamworkProjectAction is built on the context's current project, and this command is
        // passed to it as the feature to execute.
        new TeamworkProjectAction(context, context.getCurrentProject()).execute(new TeamworkCommand(action, kind));
    }

    /** Switches offline mode on or off and tells the user which it is now. */
    static void toggleOfflineMode(AppContext context) {
        app.export.ExportPreferences preferences = app.export.ExportPreferences.getInstance();
        // The preference is flipped and then read back, so the message reports the state after the
        // toggle.
        preferences.setOfflineMode(!preferences.isOfflineMode());
        Dialogs.showMessage(context.getMainComponent(), preferences.isOfflineMode()
                ? Messages.get("Working offline: the team server is not asked.")
                : Messages.get("Working online."), Messages.get("Offline Mode"), JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public String getTitle() {
        switch (this.kind) {
            case COMMIT:
                return Messages.get("Commit");
            case UPDATE:
                return Messages.get("Update");
            case LOCK:
                return Messages.get("Lock");
            default:
                // UNLOCK is reached through default, like any kind not listed above.
                return Messages.get("Unlock");
        }
    }

    @Override
    public boolean accepts(ModelRepository project) {
        // The project argument is ignored; the answer comes only from the project action.
        return this.action.canRun();
    }

    @Override
    public boolean requiresProjectCreation(ModelRepository project) {
        // A project with no server id needs a server project created before the command can run.
        return project.getServerProjectId() == null;
    }

    @Override
    public boolean allowsRepositoryChange(ModelRepository project) {
        return true;
    }

    @Override
    public String buildPrompt(boolean retry, String name, String prompt) {
        // The prompt comes back unchanged, whatever the retry flag and name.
        return prompt;
    }

    @Override
    public ProjectMode getProjectMode(ModelRepository project) {
        return ProjectMode.PRIMARY;
    }

    /** Whether the project allows the command now, as the project action answers. */
    boolean isEnabled() {
        switch (this.kind) {
            case COMMIT:
                return this.action.canCommit();
            case UPDATE:
                return this.action.canUpdate();
            default:
                // LOCK and UNLOCK share the canLock check.
                return this.action.canLock();
        }
    }

    @Override
    public void perform(ModelRepository project) {
        // The field named project holds the application context, not a model repository.
        AppContext context = this.action.project;
        if (!isEnabled()) {
            Dialogs.showMessage(context.getMainComponent(), this.action.describeProject(project) + ": "
                    + Messages.get("not possible now (offline, not connected, read-only, not saved to a file, or with changes not committed)."),
                    getTitle(), JOptionPane.WARNING_MESSAGE);
            // Returning here skips begin, onStart and onFinish, so the hooks only run for a
            // command that actually executes.
            return;
        }
        TeamworkController controller = this.action.getController();
        String result;
        this.action.begin();
        this.action.onStart();
        try {
            switch (this.kind) {
                case COMMIT:
                    result = Messages.get("Committed as revision") + " " + controller.commit(project);
                    break;
                case UPDATE:
                    // Update works on the context's current project, not on the project argument.
                    // A revision of 0 yields the no-revision text; 7 yields "Updated to revision
                    // 7".
                    int revision = controller.update(context.getCurrentProject());
                    result = revision == 0 ? Messages.get("The server holds no revision yet.")
                            : Messages.get("Updated to revision") + " " + revision;
                    break;
                case LOCK:
                    result = controller.lock(project, true) ? Messages.get("Locked.")
                            : Messages.get("Another user holds the lock.");
                    break;
                default:
                    // The value returned by lock is not used when unlocking.
                    controller.lock(project, false);
                    result = Messages.get("Unlocked.");
                    break;
            }
        } catch (IOException | RuntimeException e) {
            ErrorLogger.log("[Teamwork] " + getTitle(), e);
            // The failure is logged under the command's title, and its message then becomes the
            // text of the final dialog.
            result = e.getMessage();
        } finally {
            // onFinish runs whether the controller call succeeds or throws, and always before the
            // result dialog.
            this.action.onFinish();
        }
        Dialogs.showMessage(context.getMainComponent(), this.action.describeProject(context.getCurrentProject()) + "\n" + result,
                getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
