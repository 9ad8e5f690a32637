/*
 * Compares two confirmation steps on step text and expected result. It can keep the set of
 * differing fields for later reading, which the rollback paths in the update items use before
 * notifying listeners.
 */
package app.confirmation;

import java.util.HashSet;

import app.database.ConfirmationStepEntity;
import app.sync.BaseFunction;

public final class ConfirmationDiff extends BaseFunction<ConfirmationStepEntity> {

    public ConfirmationDiff(ConfirmationStepEntity source) {
        super(source);
    }

    @Override
    protected void collectChanges(ConfirmationStepEntity localItem, ConfirmationStepEntity otherItem, HashSet<String> differences) {
        // Each differing field adds its own constant, so the set ends up with zero, one or both
        // names.
        if (!isEqual(localItem.getStep(), otherItem.getStep())) {
            differences.add(ConfirmationStepEntity.FIELD_STEP);
        }
        if (!isEqual(localItem.getExpectedResult(), otherItem.getExpectedResult())) {
            differences.add(ConfirmationStepEntity.FIELD_EXPECTED_RESULT);
        }
    }

    /**
     * Starts empty, so getChanges before any applyTo returns an empty set; each applyTo replaces
     * the set rather than adding to it.
     */
    private HashSet<String> changes = new HashSet<String>();

    /**
     * Records the fields in which item differs from the step this diff was made from.
     */
    public void applyTo(ConfirmationStepEntity item) {
        changes = changesTo(item);
    }

    /**
     * The fields recorded by applyTo.
     */
    public HashSet<String> getChanges() {
        return changes;
    }
}
