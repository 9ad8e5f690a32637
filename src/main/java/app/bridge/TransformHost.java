/*
 * Hands a transform operation the edit session of the application's current project.
 */
package app.bridge;

import app.edit.EditSession;

/**
 * The application side of a transform operation: the edit session of the owner's current project,
 * in which the operation's changes become one undo step.
 */
public class TransformHost {
    private final AppContext owner;

    /**
     * Creates the host over the application.
     */
    public TransformHost(AppContext owner) {
        this.owner = owner;
    }

    /**
     * Returns the edit session of the current project, or null when none is open.
     */
    public EditSession getEditSession() {
        // Callers get null when the owner has no project, and must check for it before using the
        // session.
        return this.owner.hasProject() ? EditSession.getCurrent() : null;
    }
}
