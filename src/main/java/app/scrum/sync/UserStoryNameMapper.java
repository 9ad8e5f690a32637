package app.scrum.sync;

import app.database.SessionContext;
import app.database.TagRef;
import v.storage.Record;
import v.sync.EntityMapper;
import v.sync.MapperContext;

/**
 * Stores a pending name update as a record and rebinds its story ids to the other session.
 */
final class UserStoryNameMapper extends EntityMapper<UserStoryName>
{
	@Override
	public Record serialize(UserStoryName entity)
	{
		Record cb = createRecord(entity);

		put(cb, "vpId", entity.storyId);
		put(cb, "name", entity.name.text);
		// Requires originalName, which isApplicable sets only outside Scrum and when the story
		// exists.
		put(cb, "originalName", entity.originalName.text);
		put(cb, "id", entity.serverId);

		return cb;
	}

	@Override
	public UserStoryName deserialize(Record cb)
	{
		Integer vpId = getInteger(cb, "vpId");
		String name = getString(cb, "name");
		String originalName = getString(cb, "originalName");

		UserStoryName p = new UserStoryName(vpId, name);
		p.originalName = new Name(originalName);
		p.serverId = getInteger(cb, "id");

		return p;
	}
	
	@Override
	public boolean sync(UserStoryName p, SessionContext mine, SessionContext yours, MapperContext context)
	{
		// Returns false, dropping the entity, when the story cannot be resolved.
		TagRef tagRef = SyncEntity.resolveUserStory(p.storyId, p.serverId, null, mine, yours, context);
		if (tagRef != null)
		{
			p.storyId = tagRef.getVpId();
			p.serverId = tagRef.getId();

			return true;
		}

		return false;
	}
}
