package app.tags;

import javax.ws.rs.client.Entity;

import app.database.RecordStore;
import app.database.TagRecord;
import app.sync.EntityMapper;
import app.sync.SyncCall;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

/**
 * Sync entry that pushes a tag's new name. apply() resolves the local id; send() issues the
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
	protected boolean isApplicable(SyncCall call) {
		return true;
	}

	@Override
	protected boolean apply(SyncCall call) {
		// Persist tag name.
		RecordStore store = call.session().store();
		TagRecord tag = (TagRecord) store.findByVpId(vpId);
		if (tag != null) {
			SyncTracker st = new SyncTracker();
			try {
				new TagRecordOp(tag).execute(call, st);
				localId = tag.getId();
				tag.setName(name);
				store.save(tag);
			} finally {
				// Runs even when the op or save throws, so the tracker is always completed for
				// this entry.
				st.complete(this, call);
			}
		} else {
			// No local tag for this vpId. A null localId makes send() skip the request, yet apply
			// still reports true.
			localId = null;
		}

		return true;
	}

	@Override
	protected void send(SyncRequest request) {
		if (localId != null)
			request.withAuth(request.target("/tags/{0}/name", localId.intValue()).request())
					.put(Entity.entity(name,
							"application/json"));
	}

	public static EntityMapper<TagEntry> createMapper() {
		return new TagEntryMapper();
	}
}
