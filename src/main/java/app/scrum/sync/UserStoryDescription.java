package app.scrum.sync;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import app.database.SessionContext;
import app.database.TagIndex;
import app.database.TagRef;
import app.sync.EntityMapper;
import app.sync.SyncEvent;
import app.sync.SyncCall;
import app.sync.SyncTracker;
import app.sync.SyncRequest;

/**
 * Sends a new description for a user story and puts back the previous one if the server rejects
 * it.
 */
public final class UserStoryDescription extends SyncEntity
{
	Integer userStoryId;
	Description originalDescription;
	final Description description;
	Integer serverId;

	public UserStoryDescription(Integer userStoryId, String description)
	{
		this.userStoryId = userStoryId;
		this.description = new Description(description);
	}

	@Override
	public String typeKey()
	{
		return "91" + "_U" + "_US" + "_D";
	}

	@Override
	protected boolean canApplyLocally(SyncCall call)
	{
		TagIndex tagIndex = call.getContext().getTagIndex();
		TagRef tagRef = tagIndex.getByVpId(this.userStoryId);
		if (tagRef != null)
		{
			// Captured before applyLocally overwrites it, so a failed update can restore it. A
			// story not in the tag index is not applicable.
			this.originalDescription = new Description(tagRef.getDescription());
			return true;
		}

		return false;
	}

	@Override
	protected boolean applyLocally(SyncCall call)
	{
		TagIndex tagIndex = call.getContext().getTagIndex();
		TagRef tagRef = tagIndex.getByVpId(this.userStoryId);
		if (tagRef != null)
		{
			SyncTracker logger = new SyncTracker();
			try
			{
				// refresh the userstory on the server, and associate guid with id
				new UserStoryRefresh(tagRef).apply(call, logger);

				// update the server id
				this.serverId = tagRef.getId();

				// The local description is changed before the server call; only applyRemotely's failure
				// path undoes it.
				tagRef.setDescription(this.description.text);
				tagIndex.save(tagRef);
			}
			finally
			{
				// report differences
				logger.finishLocal(this, call);
			}
		}
		else
			this.serverId = null;

		return true;
	}

	@Override
	protected void applyRemotely(SyncRequest request)
	{
		TagIndex tagIndex = request.getContext().getTagIndex();
		if (this.serverId != null)
		{
			// perform the call
			// if it failed, restore the original description
			WebTarget target = request.target("/userstories/{0}/description", this.serverId.intValue());
			Invocation.Builder builder = request.authorize(target.request());
			Response response = builder.put(Entity.entity(this.description.text, MediaType.APPLICATION_JSON));
			// A successful response leaves the value already written in applyLocally.
			if (failed(response))
			{
				synchronized (SessionContext.LOCK)
				{
					try
					{
						// pause writing to database
						request.beginUpdate();

						TagRef tagRef = tagIndex.getByVpId(this.userStoryId);
						if (tagRef != null)
						{
							// Taken before the reset and updated after the save; listeners are
							// told with SyncEvent.ServerRollback.
							UserStoryChange undo = new UserStoryChange(tagRef);

							tagRef = tagIndex.getByVpId(this.userStoryId);
							tagRef.setDescription(this.originalDescription.text);

							tagIndex.save(tagRef);

							undo.update(tagRef);

							for (UserStoryListener listener : request.getListeners(UserStoryListener.class))
							{
								listener.changed(SyncEvent.ServerRollback, undo);
							}
						}
					}
					finally
					{
						// resume writing to database
						request.endUpdate();
					}
				}
			}
		}
	}

	public static EntityMapper<UserStoryDescription> createMapper()
	{
		return new UserStoryDescriptionMapper();
	}
}
