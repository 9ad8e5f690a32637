/*
 * Fields are shared between the local phase, the remote phase and the mapper that saves and
 * restores them. applyLocally must fill vpId, confirmationId and beforeId before applyRemotely
 * reads them. The step is placed in list order either before an anchor step or after the last one.
 */
package app.confirmation;

import java.util.Map;

import javax.ws.rs.client.Invocation;

import app.database.BaseDao;
import app.database.ConfirmationDao;
import app.database.ConfirmationEntity;
import app.database.ConfirmationStepDao;
import app.database.ConfirmationStepEntity;
import app.database.SessionContext;
import app.sync.EntityMapper;
import app.sync.SyncCall;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

/**
 * Creates a step locally first, then push posts it and stores the returned server id as the row's
 * id.
 */
public final class ConfirmationStep extends ConfirmationSupport {

    /**
     * Key used with findByVpId to look up the owning confirmation; confirmationId is derived from
     * it.
     */
    Integer confirmationVpId;

    final String step;

    final String expectedResult;

    /**
     * Step to insert before; a null or unknown step means the new step is appended.
     */
    Integer beforeVpId;

    Integer vpId;

    /**
     * Stays null when the confirmation key is null or no confirmation matches it, and then
     * applyRemotely sends nothing.
     */
    Integer confirmationId;

    Integer beforeId;

    /**
     * Row inserted or found by applyLocally, exposed through getRecord.
     */
    private ConfirmationStepEntity record;

    public ConfirmationStep(Integer confirmationVpId, String step, String expectedResult, Integer beforeVpId) {
        this.confirmationVpId = confirmationVpId;
        this.step = step;
        this.expectedResult = expectedResult;
        this.beforeVpId = beforeVpId;
    }

    @Override
    public String typeKey() {
        return TYPE_CONFIRMATION_STEP;
    }

    public ConfirmationStepEntity getRecord() {
        return record;
    }

    @Override
    protected boolean canApplyLocally(SyncCall syncCall) {
        return true;
    }

    @Override
    protected boolean applyLocally(SyncCall call) {
        SessionContext context = call.getContext();

        ConfirmationStepDao stepDao = context.getConfirmationStepDao();
        ConfirmationDao confirmationDao = context.getConfirmationDao();

        ConfirmationEntity confirmation;
        // confirmationId is recomputed on every run, so a rerun after the confirmation is gone
        // clears it.
        if (confirmationVpId != null) {
            confirmation = confirmationDao.findByVpId(confirmationVpId);
            if (confirmation != null) {
                confirmationId = confirmation.getId();
            } else {
                confirmationId = null;
            }
        } else {
            confirmation = null;
            confirmationId = null;
        }
        int listIndex;
        if (beforeVpId != null) {
            ConfirmationStepEntity before = stepDao.findByVpId(beforeVpId);
            if (before != null) {
                ConfirmationStepEntity item = new ConfirmationStepEntity();
                // The index is asked for a blank placeholder entity placed before the anchor; the
                // placeholder only serves as the key into the returned map.
                Map<ConfirmationStepEntity, Integer> indices = stepDao.mapIndexByStep(new ConfirmationStepEntity[] {item}, confirmation, before);
                listIndex = indices.get(item);
                beforeId = before.getId();
            } else {
                // Appends after the current maximum: with a maximum of 5 the new index is 5 plus
                // BaseDao.indexStep.
                listIndex = stepDao.getMaxListIndex(confirmationVpId) + BaseDao.indexStep;
                beforeId = null;
            }
        } else {
            listIndex = stepDao.getMaxListIndex(confirmationVpId) + BaseDao.indexStep;
            beforeId = null;
        }
        SyncTracker tracker = new SyncTracker();
        try {
            ConfirmationStepEntity entity;
            // A known vpId whose row still exists means an earlier run already inserted it, so
            // that row is reused instead of inserting a second one.
            if (vpId != null) {
                entity = stepDao.findByVpId(vpId);
            } else {
                entity = null;
            }
            if (entity == null) {
                // The entity is built from the item's own fields and the computed index;
                // applyRemotely later sets its id from the server's answer.
                entity = new ConfirmationStepEntity(null, confirmationVpId, vpId, step, expectedResult, listIndex);

                stepDao.insert(entity);

                new RecordSync(entity, true)
                    .run(call, tracker);
            }
            // Reading vpId back from the stored row lets applyRemotely find the same row with
            // findByVpId.
            vpId = entity.getVpId();
            record = entity;
        } finally {
            // Runs even when the lookup or insert throws, so the tracker is always finished.
            tracker.finishLocal(this, call);
        }
        return true;
    }

    @Override
    protected void applyRemotely(SyncRequest request) {
        if (confirmationId != null) {
            ConfirmationStepDao stepDao = request.getContext().getConfirmationStepDao();
            Invocation.Builder invocation = withParam(withParam(withParam(request
                .target("/confirmations/{0}/steps", confirmationId), "step", step),
                    "expectedResult", expectedResult), "beforeId", beforeId)
                .request();
            // The response body is read as the new server id.
            Integer id = request.authorize(invocation).post(null, Integer.class);
            synchronized (SessionContext.LOCK) {
                try {
                    request.beginUpdate();
                    // The row is fetched again under the lock. If it was deleted in the meantime,
                    // nothing is updated and the item is not completed.
                    ConfirmationStepEntity entity = stepDao.findByVpId(vpId);
                    if (entity != null) {
                        entity.setId(id);

                        stepDao.update(entity);

                        request.complete(this);
                    }
                } finally {
                    request.endUpdate();
                }
            }
        }
    }

    public static EntityMapper<ConfirmationStep> factory() {
        return new ConfirmationStepMapper();
    }
}
