/*
 * Receives each collection or state an operation builds for tracking.
 */
package app.sync;

/**
 * Collects the record collections and states that an operation builds while it syncs records.
 */
public interface RecordTracker {
	void track(Object entry);
}
