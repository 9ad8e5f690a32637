/*
 * Brings local tag records in line with a list of remote tag DTOs by supplying tag-specific hooks
 * to the generic entity synchronizer. Records come from the ux store and are paired with DTOs in a
 * TagCollection, and a DTO is matched to a record by its tag id. Further hooks build a new record
 * from a DTO, detect field differences, and copy and save them. The removal and skip hooks give
 * fixed answers.
 */
package app.tags;

import com.vp.vpserver.shared.uexceler.UxTagDTO;

import java.util.ArrayList;
import java.util.List;

import app.database.SessionContext;
import app.database.TagRecord;
import app.sync.BaseFunction;
import app.sync.EntitySynchronizer;
import app.sync.SyncCollectionHandler;
import app.sync.SyncHandler;
import app.sync.SyncItem;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

public final class TagSynchronizer extends EntitySynchronizer<UxTagDTO, TagRecord, TagChangeDetector, TagSyncState, TagCollection> {

	@Override
	protected Class<? extends SyncCollectionHandler<TagRecord, TagChangeDetector, TagSyncState, TagCollection>> collectionHandlerClass() {
		return TagSyncCollectionHandler.class;
	}

	@Override
	protected Class<? extends SyncHandler<TagRecord, TagChangeDetector, TagSyncState>> handlerClass() {
		return TagSyncHandler.class;
	}

	@Override
	protected TagRecord[] loadAllTags(SessionContext ux) {
		return ux.getRecordStore().getAll();
	}

	@Override
	protected TagCollection createCollection(TagRecord[] a, List<UxTagDTO> b, SyncRequest sr) {
		// The DTO list is copied into a new List<Object> because TagCollection takes untyped
		// entities. The request is passed as the record tracker.
		return new TagCollection(a, new ArrayList<Object>(b), sr);
	}

	@Override
	protected TagRecord findTagByDto(SessionContext ux, UxTagDTO dto) {
		return ux.getRecordStore().findById(dto.getTagId());
	}

	@Override
	protected Integer resolveTagId(UxTagDTO dto, SyncItem e, SyncRequest sr) {
		// The DTO's tag id is resolved through the request's factory under the DELETE_TAG type
		// key.
		return sr.factory().resolveKey(TagEntryBase.DELETE_TAG, dto.getTagId(), e, sr);
	}

	@Override
	protected TagRecord createTag(SessionContext ux, Integer localId, UxTagDTO dto, Integer vpId, SyncRequest request) {
		// The DTO's tag id is the first constructor argument, the given localId is the second and
		// the third is null. Both colors are parsed from the DTO's strings before the record is
		// added to the ux store.
		TagRecord tag = new TagRecord(dto.getTagId(), localId, null, dto.getName(), dto.getDescription(), SyncItem.parseColor(dto.getBgColor()), SyncItem.parseColor(dto.getFgColor()), dto.isInactive());
		ux.getRecordStore().add(tag);
		return tag;
	}

	@Override
	protected boolean isSameTag(SessionContext ux, TagRecord tag, UxTagDTO dto) {
		return BaseFunction.isEqual(tag.getId(), dto.getTagId());
	}

	@Override
	protected boolean needsUpdate(TagRecord tag, UxTagDTO dto) {
		boolean change = false;
		// Non-short-circuit |= makes every field get compared, and any single difference makes the
		// result true. Colors are parsed first, so the stored value is compared with the parsed
		// form of the DTO string.
		change |= !BaseFunction.isEqual(tag.getModelId(), dto.getModelId());
		change |= !BaseFunction.isEqual(tag.getName(), dto.getName());
		change |= !BaseFunction.isEqual(tag.getDescription(), dto.getDescription());
		change |= !BaseFunction.isEqual(tag.getBgColor(), SyncItem.parseColor(dto.getBgColor()));
		change |= !BaseFunction.isEqual(tag.getFgColor(), SyncItem.parseColor(dto.getFgColor()));
		change |= !BaseFunction.isEqual(tag.isInactive(), dto.isInactive());
		return change;
	}

	@Override
	protected void updateTag(SessionContext ux, TagRecord tag, UxTagDTO dto, Integer vpId, SyncRequest request) {
		// Copies the same six fields that needsUpdate compares, then saves the record through the
		// ux store.
		tag.setModelId(dto.getModelId());
		tag.setName(dto.getName());
		tag.setDescription(dto.getDescription());
		tag.setBgColor(SyncItem.parseColor(dto.getBgColor()));
		tag.setFgColor(SyncItem.parseColor(dto.getFgColor()));
		tag.setInactive(dto.isInactive());
		ux.getRecordStore().save(tag);
	}

	@Override
	protected boolean hasRemovals() {
		// Fixed answers: this reports no removals, and skipTag below never skips a DTO.
		return false;
	}

	@Override
	protected boolean skipTag(UxTagDTO dto, TagRecord tag, SyncItem entry, SyncRequest request, SyncTracker track) {
		return false;
	}

	@Override
	protected void persistTag(SessionContext ux, TagRecord tag, SyncTracker track) {
		tag.persist(ux, track);
	}

}
