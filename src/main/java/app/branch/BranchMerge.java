/*
 * Pairs local branch rows with incoming branch DTOs for the generic collection sync, matching them
 * on TwId. For each pair it supplies a name-only diff and a per-branch state object.
 */
package app.branch;

import com.vp.vpserver.shared.uexceler.UxBranchDTO;

import java.util.List;

import app.database.BranchEntity;
import app.sync.EntityCollection;
import app.sync.BaseFunction;
import app.sync.RecordTracker;

public final class BranchMerge extends EntityCollection<BranchEntity, BranchDiff, BranchUpdate> {

    public BranchMerge(BranchEntity[] branches, List<Object> branchDtos, RecordTracker syncRequest) {
        super(branches, branchDtos, syncRequest);
    }

    @Override
    protected Object findMatch(List<Object> vpBranches, BranchEntity branch, RecordTracker syncRequest) {
        // Linear scan in which entries that are not UxBranchDTO are skipped and the first DTO with
        // an equal TwId wins; null means the branch has no remote counterpart.
        for (Object dto : vpBranches) {
            if (dto instanceof UxBranchDTO) {
                UxBranchDTO branchDto = (UxBranchDTO) dto;
                if (BaseFunction.isEqual(branchDto.getTwId(), branch.getTwId())) {
                    return branchDto;
                }
            }
        }
        return null;
    }

    @Override
    protected BranchDiff createChangeDetector(BranchEntity localItem, Object remoteItem) {
        // The remote item is not used; the diff is built from the local entity alone.
        return new BranchDiff(localItem);
    }

    @Override
    protected BranchUpdate createState(BranchEntity localItem, Object remoteItem, RecordTracker syncRequest) {
        return new BranchUpdate(localItem, remoteItem, syncRequest);
    }
}
