/*
 * Begins and commits the current edit session. Calls should be paired: begin before the updates
 * and end after them.
 */
package app.datatable;

import app.edit.EditSession;

/**
 * Brackets a batch of model updates as one edit of the current project: undone in one step.
 */
public final class UpdateBatch
{
    private UpdateBatch()
    {
    }

    public static void begin()
    {
        // When there is no current session, begin and end both do nothing.
        if (EditSession.getCurrent() != null)
            EditSession.getCurrent().begin();
    }

    public static void end()
    {
        if (EditSession.getCurrent() != null)
            EditSession.getCurrent().commit();
    }
}
