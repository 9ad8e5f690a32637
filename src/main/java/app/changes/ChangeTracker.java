/*
 * Reads and sets the modified flag of one model repository and treats a null repository as never
 * modified. A separate static set, shared by all trackers, records which repositories have changes
 * for the web viewer.
 */
package app.changes;

import app.model.ModelRepository;

/**
 * Tells whether a project holds changes not yet saved, and lets the teamwork controller mark it
 * changed or unchanged (after an update replaced it, for example).
 */
public class ChangeTracker {

    private final ModelRepository repository;

    public ChangeTracker(ModelRepository repository) {
        this.repository = repository;
    }

    /** True when the project changed since it was last saved or opened. */
    public boolean hasPendingChanges() {
        return this.repository != null && this.repository.isModified();
    }

    /** Marks the project changed, or as saved as it is now. */
    public void setDirty(boolean dirty) {
        if (this.repository != null) {
            this.repository.setModified(dirty);
        }
    }

    /**
     * Backed by a WeakHashMap, so a mark is dropped once its repository is garbage collected;
     * marks belong to the repository, so projects sharing one repository share a mark.
     */
    private static final java.util.Set<app.model.ModelRepository> webViewerChanges =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<app.model.ModelRepository, Boolean>());

    /** Records that the project changed in a way the web viewer must be sent. */
    public static void markForWebViewer(app.project.Project project) {
        webViewerChanges.add(project.getModelRepository());
    }

    /** Whether the project has changes for the web viewer. */
    public static boolean isMarkedForWebViewer(app.project.Project project) {
        return webViewerChanges.contains(project.getModelRepository());
    }
}
