/*
 * Presents a model repository as the selectable item of a view. The title and description come
 * from the project, and the resource handle is only stored and handed back. refresh stamps the
 * current time and then runs every registered listener in the order they were added. It always
 * reports itself active, ready and not hidden, and it has no icon.
 */
package app.workspace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;

import app.etl.ResourceHandle;
import app.etl.Selectable;
import app.model.ModelRepository;

/**
 * The project a view works on. It is the view's selectable item too: refresh tells the view's
 * listeners that the project's content changed and must be shown again.
 */
public class Workspace implements Selectable {
    private final ModelRepository project;
    /**
     * A copy-on-write list, so a listener added while refresh is looping does not disturb that
     * loop; it runs from the next refresh on.
     */
    private final List<Runnable> refreshListeners = new CopyOnWriteArrayList<Runnable>();
    private ResourceHandle handle;
    private long timestamp = UNSET;

    public Workspace(ModelRepository project) {
        this.project = project;
    }

    public ModelRepository getProject() {
        return project;
    }

    /** The view's selectable item: this workspace. */
    public Selectable getSelectable() {
        return this;
    }

    /** Runs the listener on each refresh. */
    public void addRefreshListener(Runnable listener) {
        refreshListeners.add(listener);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public ResourceHandle getHandle() {
        return handle;
    }

    @Override
    public void setHandle(ResourceHandle handle) {
        this.handle = handle;
    }

    @Override
    public void clearHandle() {
        this.handle = null;
    }

    @Override
    public String getTitle() {
        return project.getName();
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public ResourceHandle getSource() {
        // The same stored handle as getHandle, so clearHandle empties both.
        return handle;
    }

    /** Records the time and tells the listeners to show the project again. */
    @Override
    public void refresh() {
        // The time is set before any listener runs, so a listener that reads getTimestamp sees the
        // new value.
        this.timestamp = System.currentTimeMillis();
        for (Runnable listener : refreshListeners)
            listener.run();
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public String getDescription() {
        // A project with a file is described by that file's path; one without a file falls back to
        // its name, the same text as getTitle.
        return project.getFile() == null ? project.getName() : project.getFile().getPath();
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
