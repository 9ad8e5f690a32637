package app.branch;

import app.database.BranchEntity;
import app.sync.SyncCollectionHandler;

/**
 * Factory type for branch sync, returned by BranchSyncer.collectionHandlerClass.
 */
public interface BranchSyncFactory extends SyncCollectionHandler<BranchEntity, BranchDiff, BranchUpdate, BranchMerge> {
}
