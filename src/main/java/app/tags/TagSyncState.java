/*
 * Tag sync state that hands its tag, entity and tracker to the base state. Both of its hooks are
 * empty, so it registers no sync attributes and reports no changed fields.
 */
package app.tags;

import java.util.HashMap;
import java.util.HashSet;

import app.database.TagRecord;
import app.sync.EntitySyncState;
import app.sync.RecordTracker;
import app.sync.SyncAttribute;

public final class TagSyncState extends EntitySyncState<TagRecord> {

	public TagSyncState(TagRecord tag, Object entity, RecordTracker rt) {
		super(tag, entity, rt);
	}

	@Override
	protected void initialize(TagRecord tag, Object entity, RecordTracker rt, HashMap<String, SyncAttribute> attributes) {
	}

	@Override
	protected void collectChanges(TagRecord a, TagRecord b, HashSet<String> changed) {
	}
}
