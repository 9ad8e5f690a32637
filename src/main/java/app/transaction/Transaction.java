/*
 * Wraps one begin–commit pair on an EditSession.
 */
package app.transaction;

import app.edit.EditSession;

/**
 * One transaction of the current project's EditSession: begin, the changes, then commit (or
 * end) in a finally block. Without a current session it does nothing.
 */
public class Transaction
{
    private EditSession session;

    public void begin()
    {
        // The session is captured at begin, so commit reaches that session even if the current one
        // changes meanwhile; setUndoable called before begin does nothing.
        session = EditSession.getCurrent();
        if (session != null)
            session.begin();
    }

    public void setUndoable(boolean undoable)
    {
        if (session != null)
            session.setUndoable(undoable);
    }

    /** A quiet transaction is no undo step. */
    public void setQuiet(boolean quiet)
    {
        setUndoable(!quiet);
    }

    public void commit()
    {
        if (session != null)
            session.commit();
        // Cleared so that a second commit, for example in a finally block after an earlier one,
        // does nothing.
        session = null;
    }

    /** Same as commit. */
    public void end()
    {
        commit();
    }
}
