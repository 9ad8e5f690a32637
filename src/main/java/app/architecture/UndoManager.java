/*
 * Commits the current edit session until it is no longer active, so that each open nesting level
 * is closed.
 */
package app.architecture;

import app.edit.EditSession;

/**
 * The undo history of the current project as the process extensions see it.
 */
public class UndoManager {

    /**
     * Closes the open transactions of the current edit session, so that what was done so far
     * becomes its undo step before a new operation starts.
     */
    public void flush() {
        EditSession session = EditSession.getCurrent();
        // Each pass commits once and checks again, so several nested begins are all closed; a null
        // current session does nothing.
        while (session != null && session.isActive()) {
            session.commit();
        }
    }
}
