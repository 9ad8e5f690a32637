package app.confirmation;

import java.util.HashSet;

import app.database.ConfirmationStepEntity;
import app.sync.BaseFunction;

/**
 * Diff for confirmation steps, comparing step text and expected result.
 */
public final class ConfirmationDiff extends BaseFunction<ConfirmationStepEntity> {

    public ConfirmationDiff(ConfirmationStepEntity source) {
        super(source);
    }

    @Override
    protected void collectDifferences(ConfirmationStepEntity localItem, ConfirmationStepEntity otherItem, HashSet<String> differences) {
        // Each field is checked on its own, so both can be reported at once.
        if (!isEqual(localItem.getStep(), otherItem.getStep())) {
            differences.add(ConfirmationStepEntity.FIELD_STEP);
        }
        if (!isEqual(localItem.getExpectedResult(), otherItem.getExpectedResult())) {
            differences.add(ConfirmationStepEntity.FIELD_EXPECTED_RESULT);
        }
    }
}
