/*
 * Stores a UserStoryStatus as a DataNode holding the story ids, the new status ids and time, the
 * original status ids and time, and reads it back with the package-private constructor. apply
 * remaps the story through resolveUserStory and both statuses through StatusResolver. It returns
 * true only when the story, the new status and the original status all resolve.
 */
package app.scrum.sync;

import app.database.SessionContext;
import v.database.StatusRecord;
import app.database.TagRef;
import v.status.StatusResolver;
import app.persist.DataNode;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class UserStoryStatusMapper extends EntityMapper<UserStoryStatus>
{
	@Override
	public DataNode toRecord(UserStoryStatus entity)
	{
		DataNode cb = newNode(entity);

		putInteger(cb, "vpId", entity.userStoryId);
		putInteger(cb, "userStoryStatusVpId", entity.status.statusVpId);
		putInteger(cb, "userStoryStatusId", entity.status.statusId);
		// completedAt may be null when the new status is neither done nor closed.
		putLong(cb, "completedAt", entity.status.completedAt);
		// Requires originalStatus, which canApplyLocally sets whenever it returns true.
		putInteger(cb, "originalUserStoryStatusVpId", entity.originalStatus.statusVpId);
		putInteger(cb, "originalUserStoryStatusId", entity.originalStatus.statusId);
		putLong(cb, "originalCompletedAt", entity.originalStatus.completedAt);
		putInteger(cb, "id", entity.serverId);

		return cb;
	}

	@Override
	public UserStoryStatus fromRecord(DataNode cb)
	{
		Integer userStoryId = getInteger(cb, "vpId");
		Integer statusVpId = getInteger(cb, "userStoryStatusVpId");
		Integer statusId = getInteger(cb, "userStoryStatusId");
		Long completedAt = getLong(cb, "completedAt");

		Integer originalStatusVpId = getInteger(cb, "originalUserStoryStatusVpId");
		Integer originalStatusId = getInteger(cb, "originalUserStoryStatusId");
		Long originalCompletedAt = getLong(cb, "originalCompletedAt");

		// The three-argument constructor keeps the saved completion time instead of starting from
		// null.
		UserStoryStatus p = new UserStoryStatus(userStoryId, statusVpId, completedAt);
		p.status.statusId = statusId;
		// originalStatus is always rebuilt here, so a reloaded change can still be rolled back.
		p.originalStatus = new StatusState(originalStatusVpId, originalCompletedAt);
		p.originalStatus.statusId = originalStatusId;
		p.serverId = getInteger(cb, "id");

		return p;
	}
	
	@Override
	public boolean apply(UserStoryStatus p, SessionContext mine, SessionContext yours, MapperContext context)
	{
		// The story is resolved first; if it fails, neither status is looked at.
		TagRef tagRef = SyncEntity.resolveUserStory(p.userStoryId, p.serverId, null, mine, yours, context);
		if (tagRef != null)
		{
			p.userStoryId = tagRef.getVpId();
			p.serverId = tagRef.getId();

			// Example: if the story and the new status resolve but the original status does not,
			// apply returns false, yet p already holds the new story ids and new status ids.
			StatusRecord status = StatusResolver.resolve(p.status.statusVpId, p.status.statusId, mine, yours, context);
			if (status != null)
			{
				p.status.statusVpId = status.getVpId();
				p.status.statusId = status.getId();

				status = StatusResolver.resolve(p.originalStatus.statusVpId, p.originalStatus.statusId, mine, yours, context);
				if (status != null)
				{
					p.originalStatus.statusVpId = status.getVpId();
					p.originalStatus.statusId = status.getId();

					return true;
				}
			}
		}

		return false;
	}
}
