/*
 * Snapshots a user story by copying its fields into fresh TagRef objects, so later edits to the
 * live story leave the change as it was. Until update is called, before and after are the same
 * snapshot instance.
 */
package app.scrum.sync;

import app.database.TagRef;

/**
 * A change of one user story: its name, description, status, completion time, owner and task pool
 * before the change (taken when made) and after it (taken by update).
 */
public final class UserStoryChange
{
	private final TagRef before;
	private TagRef after;

	public UserStoryChange(TagRef story)
	{
		this.before = copy(story);
		this.after = before;
	}

	/**
	 * Takes the story as it is after the change.
	 */
	public void update(TagRef story)
	{
		this.after = copy(story);
	}

	public TagRef getBefore()
	{
		return before;
	}

	public TagRef getAfter()
	{
		return after;
	}

	private static TagRef copy(TagRef story)
	{
		// Copies ids, model id, name, description, owner, task pool id and name, status and
		// completion time. A field not copied here is missing from both snapshots.
		TagRef copy = new TagRef(story.getId(), story.getVpId(), story.getModelId(), story.getName(),
				story.getDescription());
		copy.setOwnerId(story.getOwnerId());
		copy.setTaskPoolId(story.getTaskPoolId());
		copy.setTaskPoolName(story.getTaskPoolName());
		copy.setStatusVpId(story.getStatusVpId());
		copy.setCompletedAt(story.getCompletedAt());
		return copy;
	}
}
