/*
 * Holds one record's sync state. The record and entity are set first, then the subclass fills the
 * attribute map in initialize, and the finished state registers with the tracker.
 */
package app.sync;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The sync state of one record of type R: the record, the server entity it was paired with (or
 * null) and the attributes the subclass records for it.
 */
public abstract class EntitySyncState<R> {
	protected final R record;
	protected final Object entity;
	protected final HashMap<String, SyncAttribute> attributes = new HashMap<>();

	protected EntitySyncState(R record, Object entity, RecordTracker tracker) {
		this.record = record;
		this.entity = entity;
		// initialize runs from this constructor, so subclass fields are not yet assigned, but the
		// attribute map already exists because this class's field initialisers run before the
		// constructor body.
		initialize(record, entity, tracker, attributes);
		tracker.track(this);
	}

	/**
	 * Records the attributes of the state.
	 */
	protected abstract void initialize(R record, Object entity, RecordTracker tracker,
			HashMap<String, SyncAttribute> attributes);

	/**
	 * Adds to changed the names of the fields in which a and b differ.
	 */
	protected abstract void collectChanges(R a, R b, HashSet<String> changed);
}
