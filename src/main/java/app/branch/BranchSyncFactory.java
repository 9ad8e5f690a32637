package app.branch;

import app.database.BranchEntity;
import app.sync.SyncFactory;

/**
 * Factory type for branch sync, returned by BranchSyncer.getFactoryClass.
 */
public interface BranchSyncFactory extends SyncFactory<BranchEntity, BranchDiff, BranchUpdate, BranchMerge> {
}
