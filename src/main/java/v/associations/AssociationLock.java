/*
 * A static map from a record's lock key to a copy of the ids it links to. The class lock guards
 * the map, and the tracker is told about each key that gets locked.
 */
package v.associations;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.sync.SyncCall;
import app.sync.SyncTracker;

/**
 * Keeps which many-to-one associations of a record are locked while a change to it is on its way
 * to the server: the record's lock key, with the ids of the records it links to.
 */
public final class AssociationLock {
	private static final Map<String, Integer[]> locked = new HashMap<>();

	private AssociationLock() {
	}

	/**
	 * Locks the associations of key (to the records of ids; null for all of them).
	 */
	public static synchronized void lock(String key, Integer[] ids, SyncCall call, SyncTracker tracker) {
		// The ids are copied, so later writes to the caller's array do not change the lock. null
		// stands for all associations. Locking a key again replaces its earlier ids.
		locked.put(key, ids == null ? null : Arrays.copyOf(ids, ids.length));
		// The key is handed to the tracker only after its entry is stored.
		tracker.track(key);
	}
}
