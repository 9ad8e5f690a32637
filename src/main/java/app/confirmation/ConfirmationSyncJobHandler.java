package app.confirmation;

import app.database.ConfirmationStepEntity;
import app.sync.SyncCollectionHandler;

/**
 * Binds SyncCollectionHandler's type parameters to confirmation steps, so
 * collectionHandlerClass() can name a single class.
 */
public interface ConfirmationSyncJobHandler extends SyncCollectionHandler<ConfirmationStepEntity, ConfirmationDiff, ConfirmationUpdate, ConfirmationSyncJob> {
}
