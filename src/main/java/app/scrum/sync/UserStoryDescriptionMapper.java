/*
 * Stores a UserStoryDescription as a DataNode holding the story's vpId, the new and original
 * description text and the server id. It rebuilds the change from such a record. It also remaps
 * the story ids to the tag that resolveUserStory finds across the two sessions.
 */
package app.scrum.sync;

import app.database.SessionContext;
import app.database.TagRef;
import app.persist.DataNode;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class UserStoryDescriptionMapper extends EntityMapper<UserStoryDescription>
{
	@Override
	public DataNode toRecord(UserStoryDescription entity)
	{
		DataNode cb = newNode(entity);

		putInteger(cb, "vpId", entity.userStoryId);
		putString(cb, "description", entity.description.text);
		// Requires originalDescription, which only canApplyLocally or fromRecord sets.
		putString(cb, "originalDescription", entity.originalDescription.text);
		putInteger(cb, "id", entity.serverId);

		return cb;
	}

	@Override
	public UserStoryDescription fromRecord(DataNode cb)
	{
		Integer vpId = getInteger(cb, "vpId");
		String description = getString(cb, "description");
		String originalDescription = getString(cb, "originalDescription");

		UserStoryDescription p = new UserStoryDescription(vpId, description);
		// originalDescription is always set here, so a change reloaded from a record can still
		// roll back on server failure.
		p.originalDescription = new Description(originalDescription);
		p.serverId = getInteger(cb, "id");

		return p;
	}

	@Override
	public boolean apply(UserStoryDescription p, SessionContext mine, SessionContext yours, MapperContext context)
	{
		// When no story resolves, apply returns false and both ids keep their old values.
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
