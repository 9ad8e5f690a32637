/*
 * Per-branch sync state for BranchMerge whose two hooks are empty, so it adds no attribute changes
 * or field differences beyond what its base class does.
 */
package app.branch;

import java.util.HashMap;
import java.util.HashSet;

import app.database.BranchEntity;
import app.sync.EntitySyncState;
import app.sync.SyncAttribute;
import app.sync.RecordTracker;

public final class BranchUpdate extends EntitySyncState<BranchEntity> {

    public BranchUpdate(BranchEntity localItem, Object remoteItem, RecordTracker syncRequest) {
        super(localItem, remoteItem, syncRequest);
    }

    @Override
    protected void initialize(BranchEntity localItem, Object remoteItem, RecordTracker syncRequest, HashMap<String, SyncAttribute> changes) {
    }

    @Override
    protected void collectChanges(BranchEntity localItem, BranchEntity otherItem, HashSet<String> differences) {
    }
}
