/*
 * Collects the entries one operation tracks while it changes records, and passes its completion
 * on. finishLocal reports to the SyncCall of the local phase, and finishRemote reports to the
 * SyncRequest, which records each operation once.
 */
package app.sync;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what one operation syncs while it changes records, and reports the operation finished
 * to its call (local phase) or request (remote phase).
 */
public class SyncTracker implements RecordTracker {
	private final List<Object> tracked = new ArrayList<>();
	private boolean changed;

	@Override
	public void track(Object entry) {
		tracked.add(entry);
	}

	public void finishLocal(SyncItem item, SyncCall call) {
		call.finished(item);
	}

	public void finishRemote(SyncItem item, SyncRequest request) {
		request.complete(item);
	}

	/**
	 * Notes that the operation changed a record differently from what the store had.
	 */
	public void markChanged() {
		changed = true;
	}
}
