package app.confirmation;

import app.database.ConfirmationStepEntity;
import app.sync.SyncHandler;

/**
 * Binds SyncHandler's type parameters to confirmation steps, so handlerClass() can name a single
 * class.
 */
public interface ConfirmationSyncHandler extends SyncHandler<ConfirmationStepEntity, ConfirmationDiff, ConfirmationUpdate> {
}
