/*
 * Callback that UserStoryRefresh calls once per listener, with the event origin and a snapshot of
 * the stored story.
 */
package app.scrum.sync;

import app.sync.SyncEvent;

/**
 * Is told when a sync operation has changed a user story in the local store.
 */
public interface UserStoryListener
{
	void changed(SyncEvent origin, UserStoryChange change);
}
