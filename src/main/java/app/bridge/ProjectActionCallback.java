/*
 * Connects a TeamworkController back to the application. DefaultProjectAction registers it, and
 * each method reaches the current project, change tracker or context through the owner's
 * AppContext when the controller calls it. Paths for client data and the user file are built under
 * the application configuration directory. Opening a project first ends any edit in progress in
 * the diagram and tree panes.
 */
package app.bridge;

import java.awt.Component;
import java.io.File;

import app.diagram.DiagramPane;
import app.support.AppDirs;
import app.export.ExportPreferences;
import app.files.PathResolver;
import app.files.PathTool;
import app.model.ModelRepository;
import app.teamwork.OpenOption;
import app.teamwork.TeamworkCallback;
import app.tree.TreePane;

class ProjectActionCallback extends TeamworkCallback {
    final DefaultProjectAction owner;

    ProjectActionCallback(DefaultProjectAction owner) {
        this.owner = owner;
    }

    public boolean isAvailable() {
        return true;
    }

    public String resolveTarget(String first, String second) {
        // Both parts are placed under the client directory, so every target lands inside the
        // teamwork_client folder of the configuration directory.
        return this.buildTargetPath(this.getClientDirectory(), first, second);
    }

    public void saveProject() {
        this.owner.project.getCurrentProject().save();
    }

    public void syncProject() {
        this.owner.project.syncProject();
    }

    public boolean isOpenable() {
        return this.owner.project.getCurrentProject().isOpenable();
    }

    /**
     * Compares canonical paths, so two spellings of the same file, such as a relative and an
     * absolute one, match. A current project with no file never matches.
     */
    public boolean isSameProject(String path) {
        ModelRepository proj=this.owner.project.getCurrentProject();
        File curFile=proj.getFile();
       File selFile=new File(path);

        PathTool tool=new PathTool();
        selFile=new File(tool.canonicalPath(selFile));

        if(curFile!=null){
            curFile=new File(tool.canonicalPath(curFile));
        }

        return curFile!=null && curFile.equals(selFile);
    }

    public void openProject(String path) {
        this.openProjectWith(path, (OpenOption[]) null);
    }

    public boolean isConnected() {
        return this.owner.project.isConnected();
    }

    public String getClientDirectory() {
        // Example: a configuration directory of /cfg gives /cfg/teamwork_client/, with a trailing
        // slash.
        return (new StringBuffer(AppDirs.getConfigDir().getPath())).append("/teamwork_client/").toString();
    }

    public String getUserFilePath() {
        return (new StringBuffer(AppDirs.getConfigDir().getPath())).append("/teamworkUser.xml").toString();
    }

    public String getProjectPath() {
        // Stays null when the current project has not been saved to a file.
        String path = null;
        File file = this.owner.project.getCurrentProject().getFile();
        if (file != null) {
            path = file.getPath();
        }

        return path;
    }

    public ModelRepository getProject() {
        return this.owner.project.getCurrentProject();
    }

    public String getServerUrl() {
        return null;
    }

    public boolean supportsTeamwork() {
        return true;
    }

    public String toFilePath(ModelRepository repository) {
        File file = repository.getFile();
        return file != null ? file.getPath() : null;
    }

    public boolean confirmOpen(Component parent, String path) {
        return true;
    }

    public void onProgress(String message) {
    }

    public boolean isSilent() {
        return false;
    }

    public boolean hasPendingChanges() {
        return this.owner.project.getChangeTracker().hasPendingChanges();
    }

    public void setDirtyFlag(boolean dirty) {
        this.owner.project.getChangeTracker().setDirty(dirty);
    }

    public boolean isReadOnly() {
        return this.owner.project.getCurrentProject().isReadOnly();
    }

    public String getDeadLinkMessage() {
        return "the existence of dead referenced project link";
    }

    public void openProjectWith(String path, OpenOption[] options) {
        this.doOpen(path, options, (Component)null);
    }

    private void doOpen(String path, OpenOption[] options, Component parent) {
        // Ends in-place editing in whichever of the diagram and tree panes exist before the
        // project is opened.
        try {
            ProjectContext context = this.owner.project.getProjectContext();
            if (context != null) {
                DiagramPane diagramPane = context.getDiagramPane();
                if (diagramPane != null) {
                    diagramPane.stopEditing();
                }

                TreePane treePane = context.getTreePane();
                if (treePane != null) {
                    treePane.stopEditing();
                }
            }

            // The parent != null argument tells openProject whether a parent component was given;
            // openProjectWith passes none.
            this.owner.project.openProject(path, parent != null, true, parent);
        } finally {
            // The path resolver is cleared in finally, so it is reset whether opening succeeds or
            // throws.
            PathTool.setResolver((PathResolver)null);
        }

    }

    public void openProjectIn(String path, OpenOption[] options, Component parent) {
        this.doOpen(path, options, parent);
    }

    public boolean supportsUndo() {
        return true;
    }

    public boolean isNetworkRequired() {
        // Network is required unless the export preferences are in offline mode.
        return !ExportPreferences.getInstance().isOfflineMode();
    }
}
