package app.tags;

import javax.ws.rs.client.Entity;

import app.database.RecordStore;
import app.database.TagRecord;
import app.sync.EntityMapper;
import app.sync.SyncCall;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

/**
 * Sync entry that pushes a tag's new name. applyLocally() resolves the local id; applyRemotely() issues the
 * request only when one was found.
 */
public final class TagEntry extends TagEntryBase {
	Integer vpId;
	final String name;

	Integer localId;

	public TagEntry(Integer vpId, String name) {
		this.vpId = vpId;
		this.name = name;
	}

	@Override
	public String typeKey() {
		return UPDATE_TAG_NAME;
	}

	@Override
	protected boolean canApplyLocally(SyncCall call) {
		return true;
	}

	@Override
	protected boolean applyLocally(SyncCall call) {
		// Persist tag name.
		RecordStore store = call.getContext().getRecordStore();
		TagRecord tag = store.findByVpId(vpId);
		if (tag != null) {
			SyncTracker st = new SyncTracker();
			try {
				new TagRecordOp(tag).run(call, st);
				localId = tag.getId();
				tag.setName(name);
				store.save(tag);
			} finally {
				// Runs even when the op or save throws, so the tracker is always completed for
				// this entry.
				st.finishLocal(this, call);
			}
		} else {
			// No local tag for this vpId. A null localId makes applyRemotely() skip the request, yet applyLocally
			// still reports true.
			localId = null;
		}

		return true;
	}

	@Override
	protected void applyRemotely(SyncRequest request) {
		if (localId != null)
			request.authorize(request.target("/tags/{0}/name", localId.intValue()).request())
					.put(Entity.entity(name,
							"application/json"));
	}

	public static EntityMapper<TagEntry> createMapper() {
		return new TagEntryMapper();
	}
}
