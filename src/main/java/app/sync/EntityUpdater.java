/*
 * Applies the server's answer for a single record: update finds the local record, lets skipTag
 * veto it, reloads it as the store holds it now, and registers a change detector and a state with
 * the tracker. Only after that does it write the answer, and only when needsUpdate reports a
 * difference.
 */
package app.sync;

import app.database.SessionContext;

/**
 * Writes what the server answered for one record into the local record of type R that stands for
 * it: DTO is the server's type, D the change detector and S the state of the record type.
 */
public abstract class EntityUpdater<DTO, R, D, S> {

	protected abstract Class<? extends SyncHandler<R, D, S>> handlerClass();

	/**
	 * The local record that stands for dto, or null.
	 */
	protected abstract R findTagByDto(SessionContext ux, DTO dto);

	protected abstract D createChangeDetector(R record);

	protected abstract S createState(R record, DTO dto, SyncRequest request);

	protected abstract boolean needsUpdate(R record, DTO dto);

	protected abstract void updateTag(SessionContext ux, R record, DTO dto, SyncRequest request);

	/**
	 * The record as the store holds it now.
	 */
	protected abstract R findTagById(SessionContext ux, R record);

	protected abstract boolean skipTag(DTO dto, R record, SyncItem entry, SyncRequest request, SyncTracker tracker);

	/**
	 * Updates the record of dto when it differs; nothing when the store has no record for it.
	 */
	public void update(DTO dto, SyncItem entry, SyncRequest request, SyncTracker tracker) {
		SessionContext ux = request.getContext();
		R record = findTagByDto(ux, dto);
		if (record == null || skipTag(dto, record, entry, request, tracker))
			return;
		// The detector and state are built from the reloaded record before updateTag runs, so they
		// see its values from before the write.
		record = findTagById(ux, record);
		tracker.track(createChangeDetector(record));
		tracker.track(createState(record, dto, request));
		if (needsUpdate(record, dto))
			updateTag(ux, record, dto, request);
	}
}
