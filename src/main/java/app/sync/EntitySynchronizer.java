/*
 * Reconciles a local store with a list fetched from the server for one record kind; subclasses
 * supply every lookup and write, and this class fixes only the order. synchronize loads every
 * local record, builds the collection from that snapshot and the list, then creates each record
 * the store lacks and updates those that needsUpdate flags. Only when the caller marks the list
 * complete and hasRemovals allows it does it walk the snapshot again. Each record that no list
 * entry matches then goes to persistTag, unless skipTag holds it back.
 */
package app.sync;

import java.util.List;

import app.database.SessionContext;

/**
 * Merges the server's list of entities of type DTO into the local records of type R: a record is
 * made for each entity the store does not have, a changed one is updated, and, when hasRemovals
 * and the list is complete, local records the list no longer has are handed to persistTag unless
 * skipTag keeps them. D, S and C are the change detector, state and collection of the record type.
 */
public abstract class EntitySynchronizer<DTO, R, D, S, C> {

	protected abstract Class<? extends SyncCollectionHandler<R, D, S, C>> collectionHandlerClass();

	protected abstract Class<? extends SyncHandler<R, D, S>> handlerClass();

	protected abstract R[] loadAllTags(SessionContext ux);

	protected abstract C createCollection(R[] records, List<DTO> dtos, SyncRequest request);

	/**
	 * The local record that stands for dto, or null.
	 */
	protected abstract R findTagByDto(SessionContext ux, DTO dto);

	/**
	 * The local key a new record for dto takes, or null for a new one.
	 */
	protected abstract Integer resolveTagId(DTO dto, SyncItem entry, SyncRequest request);

	protected abstract R createTag(SessionContext ux, Integer localId, DTO dto, Integer vpId, SyncRequest request);

	protected abstract boolean isSameTag(SessionContext ux, R record, DTO dto);

	protected abstract boolean needsUpdate(R record, DTO dto);

	protected abstract void updateTag(SessionContext ux, R record, DTO dto, Integer vpId, SyncRequest request);

	protected abstract boolean hasRemovals();

	protected abstract boolean skipTag(DTO dto, R record, SyncItem entry, SyncRequest request, SyncTracker tracker);

	protected abstract void persistTag(SessionContext ux, R record, SyncTracker tracker);

	/**
	 * @param complete dtos is the whole list the server has
	 */
	public C synchronize(List<DTO> dtos, boolean complete, SyncItem entry, SyncRequest request, SyncTracker tracker) {
		// The snapshot is taken before any record is created, so records made in the loop below
		// are never candidates for removal and are not in the collection.
		SessionContext ux = request.getContext();
		R[] records = loadAllTags(ux);
		C collection = createCollection(records, dtos, request);
		for (DTO dto : dtos) {
			R record = findTagByDto(ux, dto);
			if (record == null)
				createTag(ux, resolveTagId(dto, entry, request), dto, null, request);
			else if (needsUpdate(record, dto))
				updateTag(ux, record, dto, null, request);
		}
		// Each snapshot record is compared with every list entry, so isSameTag runs records times
		// entries times; with an incomplete list this whole step never runs.
		if (complete && hasRemovals()) {
			for (R record : records) {
				boolean listed = false;
				for (DTO dto : dtos)
					listed |= isSameTag(ux, record, dto);
				if (!listed && !skipTag(null, record, entry, request, tracker))
					persistTag(ux, record, tracker);
			}
		}
		return collection;
	}
}
