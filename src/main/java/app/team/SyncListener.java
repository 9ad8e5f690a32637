package app.team;

/**
 * Listener interface for tracking WebModel sync lifecycle events.
 */
public interface SyncListener {
    /**
     * Called when a sync operation starts
     */
    void onSyncStart();
    
    /**
     * Called when a sync operation ends
     */
    void onSyncEnd();
}
