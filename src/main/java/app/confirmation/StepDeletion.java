/*
 * Deletes a confirmation step locally while keeping its server id, then sends a DELETE for that
 * id. It also answers TagResolver lookups by turning the kept server id back into the step's vpId.
 */
package app.confirmation;

import javax.ws.rs.client.Invocation;

import app.database.ConfirmationStepEntity;
import app.database.SessionContext;
import app.sync.BaseFunction;
import app.sync.EntityMapper;
import app.sync.SyncCall;
import app.sync.SyncRequest;
import app.sync.SyncTracker;
import app.sync.TagResolver;

public final class StepDeletion extends ConfirmationSupport implements TagResolver {
    Integer vpId;

    Integer id;

    public StepDeletion(Integer vpId) {
        this.vpId = vpId;
    }

    @Override
    public String typeKey() {
        return TYPE_STEP_DELETION;
    }

    /**
     * A null never overwrites the field, so a server id once recorded survives a later run that
     * finds no row.
     */
    public void setId(Integer id) {
        if (id != null) {
            this.id = id;
        }
    }

    @Override
    public Integer resolve(Integer id) {
        // Only the kept server id resolves to vpId; any other id yields null.
        if (BaseFunction.isEqual(this.id, id)) {
            return vpId;
        }
        return null;
    }

    @Override
    protected boolean canApplyLocally(SyncCall call) {
        return true;
    }

    @Override
    protected boolean applyLocally(SyncCall call) {
        SessionContext context = call.getContext();
        ConfirmationStepEntity entity = context.getConfirmationStepDao().findByVpId(vpId);
        if (entity != null) {
            SyncTracker tracker = new SyncTracker();
            try {
                new RecordSync(entity)
                    .run(call, tracker);

                // The server id is taken before the row is deleted.
                setId(entity.getId());

                entity.delete(context, tracker);
            } finally {
                tracker.finishLocal(this, call);
            }
        } else {
            setId(null);
        }
        return true;
    }

    @Override
    protected void applyRemotely(SyncRequest request) {
        // With no server id recorded, no request is sent.
        if (id != null) {
            Invocation.Builder invocation = request
                .target("/confirmationsteps/{0}", id)
                .request();
            request.authorize(invocation).delete();
        }
    }

    public static EntityMapper<StepDeletion> factory() {
        return new StepDeletionMapper();
    }
}
