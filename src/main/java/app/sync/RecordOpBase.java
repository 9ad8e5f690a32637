/*
 * Loads the current copy of one record before an operation and wraps it in a collection. run
 * builds a RecordOpContext from the record's id, asks loadRecord for the stored copy, and hands it
 * with the tracker to newCollection. For a record flagged as added, loading is skipped and
 * newCollection receives null.
 */
package app.sync;

import app.database.SessionContext;

/**
 * Syncs one record of type R before an operation changes it: the record is read again as the
 * store holds it under its server id (not for a record just added, which the server does not know
 * yet) and collected for the tracker. C is the collection, S the state and D the change detector
 * of the record type.
 */
public abstract class RecordOpBase<R extends SyncRecord, C, S, D> {
	private final R record;
	private final boolean added;

	protected RecordOpBase(R record) {
		this(record, false);
	}

	/**
	 * @param added the record was just added to the store
	 */
	protected RecordOpBase(R record, boolean added) {
		this.record = record;
		this.added = added;
	}

	protected abstract Class<? extends SyncCollectionHandler<R, D, S, C>> collectionHandlerClass();

	protected abstract Class<? extends SyncHandler<R, D, S>> handlerClass();

	/**
	 * The record as the store holds it, or null.
	 */
	protected abstract R loadRecord(SessionContext env, OpContext ctx);

	protected abstract R[] newRecordArray(int length);

	/**
	 * The collection of the record (none for null).
	 */
	protected abstract C newCollection(R record, RecordTracker tracker);

	public C run(SyncCall call, SyncTracker tracker) {
		// The SyncTracker is passed where newCollection takes a RecordTracker.
		R stored = added ? null : loadRecord(call.getContext(), new RecordOpContext(record.getId()));
		return newCollection(stored, tracker);
	}
}
