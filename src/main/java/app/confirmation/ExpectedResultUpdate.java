/*
 * Changes a step's expected result locally, then sends the new text to the server; if the server
 * refuses, the old text is put back and listeners are told. canApplyLocally takes a snapshot of
 * the old text, and applyLocally writes the new text and records the server id. applyRemotely uses
 * both, and the mapper keeps these fields between phases.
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

public final class ExpectedResultUpdate extends ConfirmationSupport {

    Integer vpId;

    final ExpectedResultText expectedResult;

    /**
     * Text before the change, taken by canApplyLocally and used only for the rollback.
     */
    ExpectedResultText originalExpectedResult;

    /**
     * Server id of the step; when it is null the remote call is skipped.
     */
    Integer id;

    public ExpectedResultUpdate(Integer vpId, String text) {
        this.vpId = vpId;

        this.expectedResult = new ExpectedResultText(text);
    }

    @Override
    public String typeKey() {
        return TYPE_EXPECTED_RESULT_UPDATE;
    }

    @Override
    protected boolean canApplyLocally(SyncCall call) {
        // A missing row makes this return false and leaves originalExpectedResult unset.
        ConfirmationStepEntity entity = call.getContext().getConfirmationStepDao().findByVpId(vpId);
        if (entity != null) {
            originalExpectedResult = new ExpectedResultText(entity.getExpectedResult());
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
                // RecordSync runs on the row before the row is changed.
                new RecordSync(entity)
                    .run(call, tracker);

                // Kept so the PUT in applyRemotely can address the step on the server.
                id = entity.getId();

                entity.setExpectedResult(expectedResult.text);

                stepDao.update(entity);
            } finally {
                tracker.finishLocal(this, call);
            }
        } else {
            // The row disappeared after canApplyLocally, so the remote call is skipped; true is
            // still returned.
            id = null;
        }
        return true;
    }

    @Override
    protected void applyRemotely(SyncRequest request) {
        ConfirmationStepDao stepDao = request.getContext().getConfirmationStepDao();
        if (id != null) {
            Invocation.Builder invocation = request
                .target("/confirmationsteps/{0}/expected-result", id)
                .request();
            // The new text is sent as a JSON body via PUT, and the reply is only checked for a 2xx
            // status.
            Response response = request.authorize(invocation).put(Entity.entity(expectedResult.text, MediaType.APPLICATION_JSON));
            if (!isSuccessful(response)) {
                // Restore the original expected result and report the rollback to listeners
                synchronized (SessionContext.LOCK) {
                    try {
                        request.beginUpdate();

                        ConfirmationStepEntity entity = stepDao.findByVpId(vpId);
                        if (entity != null) {
                            // The diff is built from the row before the revert and compared with
                            // the reverted row by applyTo; every SyncListener then receives that
                            // diff with a ServerRollback event.
                            ConfirmationDiff and = new ConfirmationDiff(entity);

                            ConfirmationStepEntity item = stepDao.findByVpId(vpId);

                            item.setExpectedResult(originalExpectedResult.text);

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

    public static EntityMapper<ExpectedResultUpdate> factory() {
        return new ExpectedResultUpdateMapper();
    }
}
