/*
 * Adapts the generic record operation to confirmation steps: it names the two handler interfaces
 * to look up, reloads the step by the record id from the operation context, and wraps a step in a
 * ConfirmationSyncJob for the collection handler.
 */
package app.confirmation;

import java.util.ArrayList;

import app.database.ConfirmationStepEntity;
import app.database.SessionContext;
import app.sync.OpContext;
import app.sync.RecordOpBase;
import app.sync.RecordOpContext;
import app.sync.RecordTracker;
import app.sync.SyncCollectionHandler;
import app.sync.SyncHandler;

/**
 * Syncs one confirmation step through the generic record operation, with the confirmation step
 * handler classes and collection type.
 */
final class RecordSync extends RecordOpBase<ConfirmationStepEntity, ConfirmationSyncJob, ConfirmationUpdate, ConfirmationDiff> {

    RecordSync(ConfirmationStepEntity entity) {
        super(entity);
    }

    /**
     * @param isNew the step was just inserted
     */
    RecordSync(ConfirmationStepEntity entity, boolean isNew) {
        super(entity, isNew);
    }

    @Override
    protected Class<? extends SyncCollectionHandler<ConfirmationStepEntity, ConfirmationDiff, ConfirmationUpdate, ConfirmationSyncJob>> collectionHandlerClass() {
        return ConfirmationSyncJobHandler.class;
    }

    @Override
    protected Class<? extends SyncHandler<ConfirmationStepEntity, ConfirmationDiff, ConfirmationUpdate>> handlerClass() {
        return ConfirmationSyncHandler.class;
    }

    @Override
    protected ConfirmationStepEntity loadRecord(SessionContext env, OpContext ctx) {
        // Expects the context to be a RecordOpContext; any other OpContext type fails with
        // ClassCastException.
        return env.getConfirmationStepDao().findById(((RecordOpContext) ctx).getRecordId());
    }

    @Override
    protected ConfirmationStepEntity[] newRecordArray(int length) {
        // Lets the base class make arrays of the concrete step type.
        return new ConfirmationStepEntity[length];
    }

    @Override
    protected ConfirmationSyncJob newCollection(ConfirmationStepEntity entity, RecordTracker tracker) {
        // A null entity gives an empty job rather than one holding null; each job gets its own
        // fresh list.
        if (entity != null) {
            return new ConfirmationSyncJob(new ConfirmationStepEntity[] {entity}, new ArrayList<Object>(), tracker);
        }
        return new ConfirmationSyncJob(new ConfirmationStepEntity[0], new ArrayList<Object>(), tracker);
    }
}
