/*
 * Pairs local tag records with remote tag DTOs for syncing. It supplies the base collection's
 * hooks for matching a record to a DTO and for creating a change detector and a sync state per
 * tag.
 */
package app.tags;

import com.vp.vpserver.shared.uexceler.UxTagDTO;

import java.util.List;

import app.database.TagRecord;
import app.sync.BaseFunction;
import app.sync.EntityCollection;
import app.sync.RecordTracker;

public final class TagCollection extends EntityCollection<TagRecord, TagChangeDetector, TagSyncState> {

	public TagCollection(TagRecord[] records, List<Object> entities, RecordTracker rt) {
		super(records, entities, rt);
	}

	@Override
	protected Object findMatch(List<Object> entities, TagRecord tag, RecordTracker rt) {
		for (Object target : entities) {
			if (target instanceof UxTagDTO) {
				UxTagDTO e = (UxTagDTO) target;
				// Entities that are not UxTagDTO are skipped. The first DTO whose boxed tag id
				// equals the record id is returned, and null means no DTO matched.
				if (BaseFunction.isEqual(new Integer(e.getTagId()), tag.getId()))
					return e;
			}
		}

		return null;
	}

	@Override
	protected TagChangeDetector createChangeDetector(TagRecord tag, Object entity) {
		return new TagChangeDetector(tag);
	}

	@Override
	protected TagSyncState createState(TagRecord tag, Object entity, RecordTracker rt) {
		return new TagSyncState(tag, entity, rt);
	}
}
