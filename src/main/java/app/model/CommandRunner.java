/*
 * Wraps a command in a begin and commit of the current EditSession when one exists and is not
 * already active. Otherwise it runs the command directly, inside any transaction already open.
 */
package app.model;

import app.edit.EditSession;

/**
 * Runs a command as one edit of the current project.
 */
public final class CommandRunner
{
    private CommandRunner()
    {
    }

    public static void run(Runnable command)
    {
        EditSession session = EditSession.getCurrent();
        if (session != null && !session.isActive()) {
            session.begin();
            try {
                command.run();
            } finally {
                // Commit runs even when the command throws, so the session is never left active by
                // this call.
                session.commit();
            }
        } else {
            command.run();
        }
    }
}
