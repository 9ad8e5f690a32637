/*
 * Looks up the stored copy of one user story by vpId and hands it to the tracker. The call path
 * only tracks it. The request path also tells every UserStoryListener the request returns, but
 * only when the story is found, quiet is false and an origin was given.
 */
package app.scrum.sync;

import app.database.SessionContext;
import app.database.TagRef;
import app.sync.SyncCall;
import app.sync.SyncEvent;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

/**
 * Refreshes one user story before a change is made to it or after the server answered: the story
 * is read again as the store holds it and collected for the tracker; after an answer (origin
 * Server) the listeners of the request are told of it.
 */
public final class UserStoryRefresh
{
	private final SyncEvent origin;
	private final TagRef story;
	private final boolean quiet;

	public UserStoryRefresh(TagRef story)
	{
		// With no origin and quiet set, this form never notifies listeners on either path.
		this(null, story, true);
	}

	/**
	 * @param quiet do not tell the listeners
	 */
	public UserStoryRefresh(SyncEvent origin, TagRef story, boolean quiet)
	{
		this.origin = origin;
		this.story = story;
		this.quiet = quiet;
	}

	public void apply(SyncCall call, SyncTracker tracker)
	{
		reload(call.getContext(), tracker);
	}

	public void apply(SyncRequest request, SyncTracker tracker)
	{
		TagRef stored = reload(request.getContext(), tracker);
		if (stored != null && !quiet && origin != null)
		{
			// Made from the stored story alone, so the change's before and after are the same
			// snapshot.
			UserStoryChange change = new UserStoryChange(stored);
			for (UserStoryListener listener : request.getListeners(UserStoryListener.class))
				listener.changed(origin, change);
		}
	}

	private TagRef reload(SessionContext context, SyncTracker tracker)
	{
		// A story missing from the index is neither tracked nor reported, and null is returned to
		// the caller.
		TagRef stored = context.getTagIndex().getByVpId(story.getVpId());
		if (stored != null)
			tracker.track(stored);
		return stored;
	}
}
