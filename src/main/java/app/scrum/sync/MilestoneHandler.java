/*
 * Sync factory type for Milestone, handed to its SyncHelper.
 */
package app.scrum.sync;

import app.sync.SyncFactory;

public interface MilestoneHandler extends SyncFactory<Milestone>
{
}
