package app.branch;

import java.util.HashMap;
import java.util.HashSet;

import app.database.BranchEntity;
import app.sync.AbstractUpdate;
import app.sync.FieldChange;
import app.sync.RecordTracker;

/**
 * Update step for branches. Both overrides leave their arguments untouched, so a local branch
 * never changes through this class.
 */
public final class BranchUpdate extends AbstractUpdate<BranchEntity> {

    public BranchUpdate(BranchEntity localItem, Object remoteItem, RecordTracker syncRequest) {
        super(localItem, remoteItem, syncRequest);
    }

    @Override
    protected void applyChanges(BranchEntity localItem, Object remoteItem, RecordTracker syncRequest, HashMap<String, FieldChange> changes) {
    }

    @Override
    protected void collectDifferences(BranchEntity localItem, BranchEntity otherItem, HashSet<String> differences) {
    }
}
