/*
 * Writes and reads named fields of a WebModel, pushing each change to WebModelStore before
 * applying it locally. It also tracks running syncs and nested batches in static state. beginSync
 * registers a token under a lock and endSync drops it, with listeners notified outside that lock.
 * hasActiveSyncs and waitForSyncs poll the token list, and a separate locked counter records
 * batches.
 */
package app.team;

import java.util.Iterator;
import java.util.Vector;

import app.welbevia.SyncResult;
import app.welbevia.FieldSpec;
import app.welbevia.WebModel;
import app.welbevia.WebModelStore;
import app.support.ErrorLogger;
import app.text.TextConverter;
import app.description.Descriptions;

public class WebModelSync {
    
    public static final String containerType = "WebModelContainer";

    public static boolean setField(WebModel model, String fieldName, String value) {
        FieldSpec[] fields = model.getFields();
        for (FieldSpec field : fields) {
            // A read-only field of any type returns true with no change. A field of another type
            // is skipped and the loop continues, so false comes back only when no field with this
            // name is read-only or of a String, Name or Description type.
            if (field.getName().equals(fieldName)) {
                if (field.isReadOnly()) {
                    return true;
                }
                switch (field.getType()) {
                    case String:
                        // The store receives the new value along with the current local text. The
                        // local copy changes only after the store reports no error, so a failed
                        // update leaves it as it was. A reported error still returns true, so true
                        // means handled, not changed.
                        SyncResult error = WebModelStore.updateStringField(model, field, value, ModelFields.getTextField(model, field), 0);
                        if (error.hasError()) {
                            error.report(); // Reported
                            return true;
                        }
                        ModelFields.setTextField(model, field, value, 0);
                        return true;   
                    case Name:
                        error = WebModelStore.updateName(model, value);
                        if (error.hasError()) {
                            error.report(); // Reported
                            return true;
                        }
                        model.setNickname(value);
                        return true;   
                    case Description:
                        error = WebModelStore.updateDescription(model, value);
                        if (error.hasError()) {
                            error.report(); // Reported
                            return true;
                        }
                        Descriptions.setDescription(model, value);
                        // Both the raw text and its TextConverter conversion are stored, keeping
                        // the two in step.
                        Descriptions.setConvertedDescription(model, TextConverter.convert(value));
                        return true;   
                }
            }
        }
        return false;
    }
    
    public static ValueHolder<String> getField(WebModel model, String fieldName) {
        FieldSpec[] fields = model.getFields();
        for (FieldSpec field : fields) {
            if (field.getName().equals(fieldName)) {
                switch (field.getType()) {
                    case String:
                        // Returning a holder lets a caller tell a field whose value is null apart
                        // from a name that matches no readable field, which gives null.
                        return new ValueHolder<String>(ModelFields.getTextField(model, field));
                    case Name:
                        return new ValueHolder<String>(model.getNickname());
                    case Description:
                        return new ValueHolder<String>(Descriptions.getDescription(model));
                }
            }
        }
        return null;
    }
    
    // Sync-related methods
    
    private static Vector<SyncListener> listeners = new Vector<SyncListener>();
    
    /**
     * Add a listener to be notified of sync start/end events
     */
    public static void addListener(SyncListener listener) {
        listeners.add(listener);
    }
    
    /**
     * Remove a sync listener
     */
    public static void removeListener(SyncListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * Get a snapshot of current listeners for safe iteration
     */
    private static SyncListener[] getListeners() {
        return listeners.toArray(new SyncListener[listeners.size()]);
    }
    
    // Sync started and not yet ended
    private final static Object lock = new SyncLock();
    private static Vector<SyncTrace> syncs = new Vector<SyncTrace>();

    /**
     * The returned SyncTrace is the token the caller must later pass to endSync. It records the
     * calling thread, so hasActiveSyncs drops the token if that thread dies first.
     */
    public static Object beginSync() {
        SyncTrace trace;
        synchronized(lock) {
            trace = new SyncTrace();
            syncs.add(trace);
        }
        // Notify listeners that sync started (copy listeners to avoid concurrent modification)
        SyncListener[] listenerCopy = getListeners();
        for (SyncListener listener : listenerCopy) {
            listener.onSyncStart();
        }
        return trace;
    }

    /**
     * Listeners receive onSyncEnd while the token is still listed, so hasActiveSyncs still counts
     * this sync during their callbacks. The parameter shadows the lock field, hence
     * WebModelSync.lock, and an argument that is not a SyncTrace throws ClassCastException.
     */
    public static void endSync(Object lock) {
        SyncListener[] listenerCopy = getListeners();
        for (SyncListener listener : listenerCopy) {
            listener.onSyncEnd();
        }
        synchronized(WebModelSync.lock) {
            syncs.remove((SyncTrace) lock);
        }
    }

    public static boolean hasActiveSyncs() {
        synchronized(lock) {
            // Walking from the end keeps removal by index from skipping the element that shifts
            // into the freed slot.
            for (int i = syncs.size() - 1; i >= 0; i--) {
                Thread thread = syncs.get(i).thread;
                if (!thread.isAlive()) {
                    // Drop syncs whose thread has died without endSync()
                    // having been called.
                    syncs.remove(i);
                }
            }
            return !syncs.isEmpty();
        }
    }
    
    private static final long SLOW_SYNC_MS = 60000;
    
    public static void waitForSyncs() {
        long start = System.currentTimeMillis();
        // A wait started at time t logs the creation trace of each outstanding sync once, at the
        // first poll at or after t + 60000. It then keeps polling until no sync remains.
        long warning = start + SLOW_SYNC_MS;
        boolean warned = false;
        
        while (hasActiveSyncs()) {
            if (!warned && System.currentTimeMillis() >= warning) {
                synchronized(lock) {
                    if (!syncs.isEmpty()) {
                        ErrorLogger.log("Web model sync too slow detected:");
                        Iterator<SyncTrace> i = syncs.iterator();
                        while (i.hasNext()) {
                            SyncTrace trace = i.next();
                            ErrorLogger.log(trace.creationTrace);
                        }
                        ErrorLogger.log("Total " + syncs.size() + " slow web model sync.");
                    }
                }
                warned = true;
            }
            // An interrupt is logged and polling continues, so an interrupt cannot end the wait.
            try {
                // Poll every 100 ms until all syncs have ended.
                Thread.sleep(100);
            } catch (InterruptedException ex) { ErrorLogger.log(ex); }
        }
    }
    
    // Batching
    
    private final static Object stateLock = new StateLock();
    /**
     * The counter is changed and read under stateLock. Each beginBatch must be matched by one
     * endBatch, and an extra endBatch drives the count below zero, so isBatching stays false until
     * the calls balance again.
     */
    private volatile static int activeBatches = 0;
    
    public static void beginBatch() {
        synchronized(stateLock) {
            WebModelSync.activeBatches++;
        }
    }
    
    public static void endBatch() {
        synchronized(stateLock) {
            WebModelSync.activeBatches--;
        }
    }

    public static boolean isBatching() {
        synchronized(stateLock) {
            // True while any beginBatch lacks its endBatch: after two begins and one end the count
            // is 1, so this returns true.
            return WebModelSync.activeBatches > 0;
        }
    }
}
