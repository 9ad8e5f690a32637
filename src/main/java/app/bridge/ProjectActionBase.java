/*
 * Base class for the project action hooks. Every query answers false, null or an empty string, and
 * every action does nothing, so a subclass overrides only what it supports. Its only working
 * behaviour is the optional listener: fireStateChanged forwards a state to it once setListener has
 * been called.
 */
package app.bridge;

import java.awt.Component;
import java.io.File;

import app.model.ModelRepository;
import app.settings.ServerSettings;
import app.teamwork.TeamworkController;

public class ProjectActionBase {
    private ProjectActionListener listener;
    public TeamworkController getController() {
        return null;
    }

    void attach(Component component) {
    }

    boolean canRun() {
        return false;
    }

    void reset() {
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setListener(ProjectActionListener listener) {
        this.listener = listener;
    }

    protected void fireStateChanged(boolean state) {
        // Does nothing while no listener is set.
        if (this.listener != null) {
            this.listener.onStateChanged(state);
        }

    }

    public ServerSettings getSettings() {
        return null;
    }

    private java.util.ArrayList items = new java.util.ArrayList(1);

    void begin() {
    }

    /**
     * Accepts every import by default.
     */
    protected boolean validateImport(File source, File target, String name, Component parent) {
        return true;
    }

    protected void performImport(File source, File target, String name, Component parent) {
    }

    void onStart() {
    }

    void onFinish() {
    }

    void onRefresh() {
    }

    void onLoad() {
    }

    void onRename() {
    }

    void onDelete() {
    }

    void onCommit() {
    }

    boolean canUpdate() {
        return false;
    }

    boolean canCommit() {
        return false;
    }

    boolean canDelete() {
        return false;
    }

    boolean canMerge() {
        return false;
    }

    boolean canLock() {
        return false;
    }

    boolean canShare() {
        return false;
    }

    boolean canSync() {
        return false;
    }

    public String describeLabel(String label) {
        return "";
    }

    public String describeProject(ModelRepository repository) {
        return "";
    }

    protected void refresh() {
    }

    public String formatPath(File file) {
        return null;
    }
}
