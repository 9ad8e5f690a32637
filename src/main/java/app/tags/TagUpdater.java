/*
 * Updates single local tag records from remote tag DTOs through the generic entity updater. Its
 * hooks find the record whose id equals the DTO's tag id, and report whether any of six fields
 * differ. They then copy those fields onto the record and save it in the ux store. No DTO is ever
 * skipped.
 */
package app.tags;

import com.vp.vpserver.shared.uexceler.UxTagDTO;

import app.database.SessionContext;
import app.database.TagRecord;
import app.sync.BaseFunction;
import app.sync.EntityUpdater;
import app.sync.SyncHandler;
import app.sync.SyncItem;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

public final class TagUpdater extends EntityUpdater<UxTagDTO, TagRecord, TagChangeDetector, TagSyncState> {

	@Override
	protected Class<? extends SyncHandler<TagRecord, TagChangeDetector, TagSyncState>> handlerClass() {
		return TagSyncHandler.class;
	}

	@Override
	protected TagRecord findTagByDto(SessionContext ux, UxTagDTO dto) {
		return ux.getRecordStore().findById(dto.getTagId());
	}

	@Override
	protected TagChangeDetector createChangeDetector(TagRecord tag) {
		return new TagChangeDetector(tag);
	}

	@Override
	protected TagSyncState createState(TagRecord tag, UxTagDTO dto, SyncRequest request) {
		// The DTO is passed to the state as its entity and the request as its record tracker.
		return new TagSyncState(tag, dto, request);
	}

	@Override
	protected boolean needsUpdate(TagRecord tag, UxTagDTO dto) {
		// This is the same six-field comparison as in TagSynchronizer.needsUpdate, so a field
		// added to one should be added to both.
		boolean change = false;
		change |= !BaseFunction.isEqual(tag.getModelId(), dto.getModelId());
		change |= !BaseFunction.isEqual(tag.getName(), dto.getName());
		change |= !BaseFunction.isEqual(tag.getDescription(), dto.getDescription());
		change |= !BaseFunction.isEqual(tag.getBgColor(), SyncItem.parseColor(dto.getBgColor()));
		change |= !BaseFunction.isEqual(tag.getFgColor(), SyncItem.parseColor(dto.getFgColor()));
		change |= !BaseFunction.isEqual(tag.isInactive(), dto.isInactive());
		return change;
	}

	@Override
	protected void updateTag(SessionContext ux, TagRecord tag, UxTagDTO dto, SyncRequest sr) {
		// Overwrites every compared field with the DTO's value, null included, then saves the
		// record in the ux store.
		tag.setModelId(dto.getModelId());
		tag.setName(dto.getName());
		tag.setDescription(dto.getDescription());
		tag.setBgColor(SyncItem.parseColor(dto.getBgColor()));
		tag.setFgColor(SyncItem.parseColor(dto.getFgColor()));
		tag.setInactive(dto.isInactive());
		ux.getRecordStore().save(tag);
	}

	@Override
	protected TagRecord findTagById(SessionContext ux, TagRecord tag) {
		// Re-reads the record from the ux store by its own id, which yields null when the store
		// holds no record with that id.
		return ux.getRecordStore().findById(tag.getId());
	}

	@Override
	protected boolean skipTag(UxTagDTO dto, TagRecord tag, SyncItem entry, SyncRequest request, SyncTracker track) {
		return false;
	}
}
