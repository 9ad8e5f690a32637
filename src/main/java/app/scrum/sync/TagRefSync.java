/*
 * Re-reads one held user story from the call's tag index by its vpId and hands the stored
 * instance, not the held one, to the tracker. A story the index no longer holds is skipped
 * silently.
 */
package app.scrum.sync;

import app.database.TagRef;
import app.sync.SyncCall;
import app.sync.SyncTracker;

/**
 * Syncs one user story before an operation changes what it links to: the story is read again as
 * the store holds it and collected for the tracker.
 */
public final class TagRefSync
{
	private final TagRef ref;

	public TagRefSync(TagRef ref)
	{
		this.ref = ref;
	}

	public void run(SyncCall call, SyncTracker tracker)
	{
		TagRef stored = call.getContext().getTagIndex().getByVpId(ref.getVpId());
		if (stored != null)
			tracker.track(stored);
	}
}
