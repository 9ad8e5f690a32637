/*
 * Stores a Milestone as a DataNode under vpId, taskPoolName, taskPoolDescription and id, rebuilds
 * it from such a record, and remaps its story ids between two sessions.
 */
package app.scrum.sync;

import app.database.SessionContext;
import app.database.TagRef;
import app.persist.DataNode;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class MilestoneMapper extends EntityMapper<Milestone>
{
	@Override
	public DataNode toRecord(Milestone entity)
	{
		DataNode cb = newNode(entity);

		putInteger(cb, "vpId", entity.milestoneId);
		putString(cb, "taskPoolName", entity.name);
		putString(cb, "taskPoolDescription", entity.description);
		// The id key holds userStoryId; the milestone's own server id is not stored and is null
		// after fromRecord.
		putInteger(cb, "id", entity.userStoryId);

		return cb;
	}

	@Override
	public Milestone fromRecord(DataNode cb)
	{
		Integer milestoneId = getInteger(cb, "vpId");
		String name = getString(cb, "taskPoolName");
		String description = getString(cb, "taskPoolDescription");

		// A null factory is passed, so the rebuilt milestone's SyncHelper has no handler.
		Milestone p = new Milestone(milestoneId, name, description, null);
		p.userStoryId = getInteger(cb, "id");

		return p;
	}
	
	@Override
	public boolean apply(Milestone p, SessionContext mine, SessionContext yours, MapperContext context)
	{
		// When no story resolves, apply returns false and leaves both ids unchanged; otherwise
		// both are replaced by the resolved tag's ids.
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
