/*
 * Changes a step's text locally, then PUTs the new text to the server. A non-2xx answer restores
 * the previous text and sends a ServerRollback event carrying the diff to listeners. The old text
 * is taken in canApplyLocally and the server id in applyLocally; applyRemotely needs both, filled
 * either in this run or by the mapper.
 */
package app.confirmation;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import app.database.ConfirmationStepDao;
import app.database.ConfirmationStepEntity;
import app.database.SessionContext;
import app.sync.EntityMapper;
import app.sync.SyncCall;
import app.sync.SyncEvent;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

public final class StepUpdate extends ConfirmationSupport {

    Integer vpId;

    final StepText step;

    /**
     * Set by canApplyLocally and read only when the server rejects the change.
     */
    StepText originalStep;

    /**
     * Null when no row was found, which makes applyRemotely do nothing.
     */
    Integer id;

    public StepUpdate(Integer vpId, String step) {
        this.vpId = vpId;
        this.step = new StepText(step);
    }

    @Override
    public String typeKey() {
        return TYPE_STEP_UPDATE;
    }

    @Override
    protected boolean canApplyLocally(SyncCall call) {
        // Without a row there is nothing to change or roll back, so false is returned.
        ConfirmationStepEntity entity = call.getContext().getConfirmationStepDao().findByVpId(vpId);
        if (entity != null) {
            originalStep = new StepText(entity.getStep());
            return true;
        }
        return false;
    }

    @Override
    protected boolean applyLocally(SyncCall call) {
        ConfirmationStepDao stepDao = call.getContext().getConfirmationStepDao();
        ConfirmationStepEntity entity = stepDao.findByVpId(vpId);
        if (entity != null) {
            SyncTracker tracker = new SyncTracker();
            try {
                new RecordSync(entity)
                    .run(call, tracker);

                // Kept so applyRemotely can address the step on the server.
                id = entity.getId();

                entity.setStep(step.text);

                stepDao.update(entity);
            } finally {
                tracker.finishLocal(this, call);
            }
        } else {
            id = null;
        }
        return true;
    }

    @Override
    protected void applyRemotely(SyncRequest request) {
        ConfirmationStepDao stepDao = request.getContext().getConfirmationStepDao();
        if (id != null) {
            Invocation.Builder invocation = request
                .target("/confirmationsteps/{0}/step", id)
                .request();
            // The server's reply is only checked for a 2xx status.
            Response response = request.authorize(invocation).put(Entity.entity(step.text, MediaType.APPLICATION_JSON));
            if (!isSuccessful(response)) {
                // Restore the original step text and report the rollback to listeners
                synchronized (SessionContext.LOCK) {
                    try {
                        request.beginUpdate();

                        ConfirmationStepEntity entity = stepDao.findByVpId(vpId);
                        // If the row was deleted before the reply arrived, nothing is reverted and
                        // no event is sent.
                        if (entity != null) {
                            ConfirmationDiff and = new ConfirmationDiff(entity);

                            ConfirmationStepEntity item = stepDao.findByVpId(vpId);

                            item.setStep(originalStep.text);

                            stepDao.update(item);

                            and.applyTo(item);

                            for (SyncListener listener : request.getListeners(SyncListener.class)) {
                                listener.onEvent(SyncEvent.ServerRollback, and);
                            }
                        }
                    } finally {
                        request.endUpdate();
                    }
                }
            }
        }
    }

    public static EntityMapper<StepUpdate> factory() {
        return new StepUpdateMapper();
    }
}
