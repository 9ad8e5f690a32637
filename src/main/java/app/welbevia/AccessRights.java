/*
 * Allows member edits only while a current edit session exists and is not read-only. With no
 * session, no edits are allowed.
 */
package app.welbevia;

import app.edit.EditSession;

/**
 * What the user may change of the team's data.
 */
public class AccessRights
{
    /** Whether members may be renamed and their emails changed: while the project can be edited. */
    public static boolean canEditMembers()
    {
        EditSession session = EditSession.getCurrent();
        return session != null && !session.isReadOnly();
    }
}
