package app.confirmation;

import java.util.HashMap;
import java.util.HashSet;

import app.database.ConfirmationStepEntity;
import app.sync.AbstractUpdate;
import app.sync.FieldChange;
import app.sync.RecordTracker;

/**
 * Update step for confirmation steps. Both overrides leave their arguments untouched, so a local
 * step never changes through this class.
 */
public final class ConfirmationUpdate extends AbstractUpdate<ConfirmationStepEntity> {

    public ConfirmationUpdate(ConfirmationStepEntity localItem, Object remoteItem, RecordTracker syncRequest) {
        super(localItem, remoteItem, syncRequest);
    }

    @Override
    protected void applyChanges(ConfirmationStepEntity localItem, Object remoteItem, RecordTracker syncRequest, HashMap<String, FieldChange> changes) {
    }

    @Override
    protected void collectDifferences(ConfirmationStepEntity localItem, ConfirmationStepEntity otherItem, HashSet<String> differences) {
    }
}
