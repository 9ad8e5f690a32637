/*
 * Reports which branch fields differ between two entities; only the name is compared, and a
 * mismatch adds BranchEntity.FIELD_NAME to the differences set.
 */
package app.branch;

import java.util.HashSet;

import app.database.BranchEntity;
import app.sync.BaseFunction;

public final class BranchDiff extends BaseFunction<BranchEntity> {

    public BranchDiff(BranchEntity source) {
        super(source);
    }

    @Override
    protected void collectChanges(BranchEntity localItem, BranchEntity otherItem, HashSet<String> differences) {
        if (!isEqual(localItem.getName(), otherItem.getName())) {
            differences.add(BranchEntity.FIELD_NAME);
        }
    }
}
