/*
 * Stores a UserStoryName as a DataNode holding the story's vpId, the new and original name and the
 * server id. It rebuilds the change from such a record. It also remaps the story ids across two
 * sessions through resolveUserStory.
 */
package app.scrum.sync;

import app.database.SessionContext;
import app.database.TagRef;
import app.persist.DataNode;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class UserStoryNameMapper extends EntityMapper<UserStoryName>
{
	@Override
	public DataNode toRecord(UserStoryName entity)
	{
		DataNode cb = newNode(entity);

		putInteger(cb, "vpId", entity.storyId);
		putString(cb, "name", entity.name.text);
		// Requires originalName, which canApplyLocally sets only outside Scrum and when the story
		// exists.
		putString(cb, "originalName", entity.originalName.text);
		putInteger(cb, "id", entity.serverId);

		return cb;
	}

	@Override
	public UserStoryName fromRecord(DataNode cb)
	{
		Integer vpId = getInteger(cb, "vpId");
		String name = getString(cb, "name");
		String originalName = getString(cb, "originalName");

		// The id constructor is used, so a reloaded change has no thread or project;
		// canApplyLocally then goes straight to the storyId lookup.
		UserStoryName p = new UserStoryName(vpId, name);
		p.originalName = new Name(originalName);
		p.serverId = getInteger(cb, "id");

		return p;
	}
	
	@Override
	public boolean apply(UserStoryName p, SessionContext mine, SessionContext yours, MapperContext context)
	{
		// When no story resolves, apply returns false and both ids stay as they were.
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
