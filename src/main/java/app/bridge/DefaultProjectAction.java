/*
 * Adapts one TeamworkController to the ProjectActionBase hooks for the application's current
 * project. Each query or action wraps the same controller in a short-lived TeamworkOperations or
 * TeamworkInfo. The workbench and current project are read from the AppContext at call time, so
 * every call follows whichever project is current then. The constructor registers a
 * ProjectActionCallback on the controller, which reaches back through this object's context to
 * save, open and inspect projects.
 */
package app.bridge;

import java.awt.Component;
import java.io.File;

import app.model.ModelRepository;
import app.settings.ServerSettings;
import app.teamwork.TeamworkController;
import app.teamwork.TeamworkInfo;
import app.teamwork.TeamworkOperations;

class DefaultProjectAction extends ProjectActionBase {
    /**
     * Read by every method here, and by ProjectActionCallback through its owner reference.
     */
    final AppContext project;

    @Override
    public TeamworkController getController() {
        return this.controller;
    }

    @Override
    public String formatPath(File file) {
        // The file is turned into an absolute path first, so a relative File is resolved against
        // the working directory before formatting.
        TeamworkInfo proj=new TeamworkInfo(this.controller);
        return proj.formatPath(file.getAbsolutePath());
    }

    @Override
    protected void refresh() {
        TeamworkInfo proj=new TeamworkInfo(this.controller);
        proj.refresh();
    }

    private TeamworkController controller;

    /**
     * The controller must exist before the callback is set on it. The callback keeps this object
     * as its owner for later calls.
     */
    DefaultProjectAction(AppContext context) {
        this.controller = new TeamworkController();
        this.project = context;
        this.controller.setCallback(new ProjectActionCallback(this));
    }

    @Override
    boolean canUpdate() {
        TeamworkOperations proj=new TeamworkOperations(this.controller);

        // The current project is fetched on each check rather than stored, so a project switch is
        // seen by the next call.
        return proj.canUpdate(this.project.getCurrentProject());
    }

    @Override
    boolean canCommit() {
        TeamworkOperations proj=new TeamworkOperations(this.controller);
        return proj.canCommit(this.project.getCurrentProject());
    }

    @Override
    boolean canDelete() {
        TeamworkOperations proj=new TeamworkOperations(this.controller);
        return proj.canDelete(this.project.getCurrentProject());
    }

    @Override
    boolean canMerge() {
        TeamworkOperations proj=new TeamworkOperations(this.controller);
        return proj.canMerge(this.project.getCurrentProject());
    }

    @Override
    boolean canLock() {
        return new TeamworkOperations(this.controller).canLock(this.project.getCurrentProject());
    }

    @Override
    void begin() {
        TeamworkOperations proj=new TeamworkOperations(this.controller);
        // Each lifecycle hook below follows the same pattern: a fresh TeamworkOperations over the
        // shared controller, given the workbench and the current project.
        proj.begin(this.project.getWorkbench(), this.project.getCurrentProject());
    }

    @Override
    void onStart() {
        TeamworkOperations proj=new TeamworkOperations(this.controller);
        proj.start(this.project.getWorkbench(), this.project.getCurrentProject());
    }

    @Override
    void onFinish() {
        TeamworkOperations proj=new TeamworkOperations(this.controller);
        proj.finish(this.project.getWorkbench(), this.project.getCurrentProject());
    }

    @Override
    void onLoad() {
        TeamworkOperations proj=new TeamworkOperations(this.controller);
        proj.load(this.project.getWorkbench(), this.project.getCurrentProject());
    }

    @Override
    void onRename() {
        TeamworkOperations proj=new TeamworkOperations(this.controller);
        proj.rename(this.project.getWorkbench(), this.project.getCurrentProject());
    }



    @Override
    void onRefresh() {
        TeamworkOperations proj=new TeamworkOperations(this.controller);
        proj.refresh(this.project.getWorkbench(), this.project.getCurrentProject());
    }

    @Override
    void reset() {
        TeamworkOperations proj=new TeamworkOperations(this.controller);
        proj.reset(this.project.getWorkbench(), this.project.getCurrentProject());
    }

    @Override
    void attach(Component component) {
        TeamworkOperations proj=new TeamworkOperations(this.controller);
        // Only the workbench reaches the operations.
        proj.attach(this.project.getWorkbench());
    }

    @Override
    boolean canRun() {
        TeamworkOperations proj=new TeamworkOperations(this.controller);
        return proj.canRun(this.project.getCurrentProject());
    }

    @Override
    public String describeLabel(String label) {
        TeamworkInfo proj=new TeamworkInfo(this.controller);
        return proj.describeLabel(label);
    }

    @Override
    public String describeProject(ModelRepository repository) {
        // The repository passed in is described, not the current project.
        TeamworkInfo proj=new TeamworkInfo(this.controller);
        return proj.describeProject(repository);
    }

    @Override
    public ServerSettings getSettings() {
        return new TeamworkInfo(this.controller).getSettings();
    }
}
