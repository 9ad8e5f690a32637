/*
 * Converts a pending user-story acquire to and from a DataNode record under the keys "vpId" and
 * "id". In apply it rewrites both ids to those of the story that SyncEntity.resolveUserStory finds
 * in the other session.
 */
package app.scrum.sync;

import app.database.SessionContext;
import app.database.TagRef;
import app.persist.DataNode;
import app.sync.EntityMapper;
import app.sync.MapperContext;

/**
 * Stores a pending acquire of a user story and rebinds its story ids to the other session.
 */
final class UserStoryAcquireMapper extends EntityMapper<UserStoryAcquire>
{
	@Override
	public DataNode toRecord(UserStoryAcquire entity)
	{
		DataNode cb = newNode(entity);

		putInteger(cb, "vpId", entity.userStoryId);
		putInteger(cb, "id", entity.serverId);

		return cb;
	}

	@Override
	public UserStoryAcquire fromRecord(DataNode cb)
	{
		// Reads the same two keys toRecord writes, so renaming a key on one side alone breaks the
		// round trip of stored acquires.
		UserStoryAcquire p = new UserStoryAcquire(getInteger(cb, "vpId"));
		p.serverId = getInteger(cb, "id");

		return p;
	}

	@Override
	public boolean apply(UserStoryAcquire p, SessionContext mine, SessionContext yours, MapperContext context)
	{
		TagRef tagRef = SyncEntity.resolveUserStory(p.userStoryId, p.serverId, null, mine, yours, context);
		if (tagRef != null)
		{
			// Both ids are taken from the found story, so afterwards the acquire names the other
			// session's story. When none is found the acquire stays unchanged and false is
			// returned.
			p.userStoryId = tagRef.getVpId();
			p.serverId = tagRef.getId();

			return true;
		}

		return false;
	}
}
