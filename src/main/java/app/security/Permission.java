/*
 * Grants changes only when a project is present and not read-only. A null project always denies,
 * and the read-only flag is asked again on every call.
 */
package app.security;

import app.model.ModelRepository;

/**
 * Whether the project may be changed now: not while it is read-only.
 */
public class Permission {

    private final ModelRepository project;

    public Permission(ModelRepository project) {
        this.project = project;
    }

    public boolean isAllowed() {
        return project != null && !project.isReadOnly();
    }
}
