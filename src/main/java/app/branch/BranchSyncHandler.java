package app.branch;

import app.database.BranchEntity;
import app.sync.SyncHandler;

/**
 * Handler type for branch sync, returned by BranchSyncer.handlerClass.
 */
public interface BranchSyncHandler extends SyncHandler<BranchEntity, BranchDiff, BranchUpdate> {
}
