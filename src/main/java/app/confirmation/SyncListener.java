/*
 * Callback for a sync event together with one changed step's diff.
 */
package app.confirmation;

import app.sync.SyncEvent;

/**
 * Hears of a confirmation step changed by sync; diff holds the step and its changed fields.
 */
public interface SyncListener {
    void onEvent(SyncEvent event, ConfirmationDiff diff);
}
