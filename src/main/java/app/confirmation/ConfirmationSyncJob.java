/*
 * Pairs local confirmation step rows with remote confirmation DTOs and builds a ConfirmationDiff
 * and a ConfirmationUpdate for each pair.
 */
package app.confirmation;

import com.vp.vpserver.shared.uexceler.UxConfirmationDTO;

import java.util.List;

import app.database.ConfirmationStepEntity;
import app.sync.EntityCollection;
import app.sync.BaseFunction;
import app.sync.RecordTracker;

public final class ConfirmationSyncJob extends EntityCollection<ConfirmationStepEntity, ConfirmationDiff, ConfirmationUpdate> {

    public ConfirmationSyncJob(ConfirmationStepEntity[] localItems, List<Object> remoteItems, RecordTracker syncRequest) {
        super(localItems, remoteItems, syncRequest);
    }

    @Override
    protected Object findMatch(List<Object> remoteItems, ConfirmationStepEntity localItem, RecordTracker syncRequest) {
        for (Object object : remoteItems) {
            if (object instanceof UxConfirmationDTO) {
                UxConfirmationDTO dto = (UxConfirmationDTO) object;
                // The DTO's confirmation id is boxed and compared with the local row's id. The
                // first equal DTO wins, entries that are not UxConfirmationDTO are skipped, and
                // null means no match.
                if (BaseFunction.isEqual(new Integer(dto.getConfirmationId()), localItem.getId())) {
                    return dto;
                }
            }
        }
        return null;
    }

    @Override
    protected ConfirmationDiff createChangeDetector(ConfirmationStepEntity localItem, Object remoteItem) {
        // The diff is built from the local row only; the remote item is not used.
        return new ConfirmationDiff(localItem);
    }

    @Override
    protected ConfirmationUpdate createState(ConfirmationStepEntity localItem, Object remoteItem, RecordTracker syncRequest) {
        return new ConfirmationUpdate(localItem, remoteItem, syncRequest);
    }
}
