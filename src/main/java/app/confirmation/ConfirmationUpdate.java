/*
 * Per-step sync state for ConfirmationSyncJob whose initialize and collectChanges hooks are empty,
 * so it adds no attribute changes or field differences beyond its base class.
 */
package app.confirmation;

import java.util.HashMap;
import java.util.HashSet;

import app.database.ConfirmationStepEntity;
import app.sync.EntitySyncState;
import app.sync.SyncAttribute;
import app.sync.RecordTracker;

public final class ConfirmationUpdate extends EntitySyncState<ConfirmationStepEntity> {

    public ConfirmationUpdate(ConfirmationStepEntity localItem, Object remoteItem, RecordTracker syncRequest) {
        super(localItem, remoteItem, syncRequest);
    }

    @Override
    protected void initialize(ConfirmationStepEntity localItem, Object remoteItem, RecordTracker syncRequest, HashMap<String, SyncAttribute> changes) {
    }

    @Override
    protected void collectChanges(ConfirmationStepEntity localItem, ConfirmationStepEntity otherItem, HashSet<String> differences) {
    }
}
