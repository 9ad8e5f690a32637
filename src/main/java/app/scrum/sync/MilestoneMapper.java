package app.scrum.sync;

import app.database.SessionContext;
import app.database.TagRef;
import v.storage.Record;
import v.sync.EntityMapper;
import v.sync.MapperContext;

/**
 * Persists a pending milestone creation; the record keys use taskPool names.
 */
final class MilestoneMapper extends EntityMapper<Milestone>
{
	@Override
	public Record serialize(Milestone entity)
	{
		Record cb = createRecord(entity);

		put(cb, "vpId", entity.milestoneId);
		put(cb, "taskPoolName", entity.name);
		put(cb, "taskPoolDescription", entity.description);
		// The id key holds userStoryId; the milestone's own server id is not stored and is null
		// after deserialize.
		put(cb, "id", entity.userStoryId);

		return cb;
	}

	@Override
	public Milestone deserialize(Record cb)
	{
		Integer milestoneId = getInteger(cb, "vpId");
		String name = getString(cb, "taskPoolName");
		String description = getString(cb, "taskPoolDescription");

		// Restored with no factory.
		Milestone p = new Milestone(milestoneId, name, description, null);
		p.userStoryId = getInteger(cb, "id");

		return p;
	}
	
	@Override
	public boolean sync(Milestone p, SessionContext mine, SessionContext yours, MapperContext context)
	{
		TagRef tagRef = SyncEntity.resolveUserStory(p.milestoneId, p.userStoryId, null, mine, yours, context);
		if (tagRef != null)
		{
			p.milestoneId = tagRef.getVpId();
			p.userStoryId = tagRef.getId();

			return true;
		}

		return false;
	}
}
