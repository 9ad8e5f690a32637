/*
 * Grants edit rights from the repository's read-only flag alone.
 */
package app.permissions;

import app.model.ModelRepository;

/**
 * What the user may do in a project.
 */
public final class ProjectPermissions {

    private ProjectPermissions() {
    }

    /** Whether the project may be edited: it is not opened read-only. */
    public static boolean canEdit(ModelRepository project) {
        // A null project counts as not editable.
        return project != null && !project.isReadOnly();
    }
}
