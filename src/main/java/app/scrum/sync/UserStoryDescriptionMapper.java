package app.scrum.sync;

import app.database.SessionContext;
import app.database.TagRef;
import v.storage.Record;
import v.sync.EntityMapper;
import v.sync.MapperContext;

/**
 * Stores a pending description update as a record and rebinds its story ids to the other session.
 */
final class UserStoryDescriptionMapper extends EntityMapper<UserStoryDescription>
{
	@Override
	public Record serialize(UserStoryDescription entity)
	{
		Record cb = createRecord(entity);

		put(cb, "vpId", entity.userStoryId);
		put(cb, "description", entity.description.text);
		// Requires originalDescription, which only isApplicable or deserialize sets.
		put(cb, "originalDescription", entity.originalDescription.text);
		put(cb, "id", entity.serverId);

		return cb;
	}

	@Override
	public UserStoryDescription deserialize(Record cb)
	{
		Integer vpId = getInteger(cb, "vpId");
		String description = getString(cb, "description");
		String originalDescription = getString(cb, "originalDescription");

		UserStoryDescription p = new UserStoryDescription(vpId, description);
		p.originalDescription = new Description(originalDescription);
		p.serverId = getInteger(cb, "id");

		return p;
	}

	@Override
	public boolean sync(UserStoryDescription p, SessionContext mine, SessionContext yours, MapperContext context)
	{
		// The entity is dropped when the story cannot be resolved; otherwise both ids take that
		// session's values.
		TagRef tagRef = SyncEntity.resolveUserStory(p.userStoryId, p.serverId, null, mine, yours, context);
		if (tagRef != null)
		{
			p.userStoryId = tagRef.getVpId();
			p.serverId = tagRef.getId();

			return true;
		}

		return false;
	}
}
