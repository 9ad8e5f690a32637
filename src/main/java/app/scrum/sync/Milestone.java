/*
 * Creates a milestone on the server for a user story and writes the returned id back onto the
 * story's tag. applyLocally finds the tag by milestoneId, refreshes the story, copies the tag's
 * server id into userStoryId and stores the milestone name as the tag's task pool name.
 * applyRemotely then posts userStoryId, name and description to the project's milestones endpoint.
 * On OK it keeps the returned id as serverId, writes it to the tag's task pool id under
 * SessionContext.LOCK and notifies UserStoryListeners with SyncEvent.Server. Progress is reported
 * through the SyncHelper sender.
 */
package app.scrum.sync;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import app.database.SessionContext;
import app.database.TagIndex;
import app.database.TagRef;
import app.sync.EntityMapper;
import app.sync.SyncEvent;
import app.sync.SyncCall;
import app.sync.SyncHelper;
import app.sync.SyncTracker;
import app.sync.SyncRequest;

public final class Milestone extends SyncEntity
{
	/**
	 * Tag index key of the story, looked up with getByVpId; MilestoneMapper.apply can replace it
	 * with the resolved tag's vpId.
	 */
	Integer milestoneId;
	final String name;
	final String description;
	/**
	 * Server id of the user story, filled in by applyLocally; serverId is the milestone id the
	 * server returns.
	 */
	Integer userStoryId;
	private Integer serverId;
	private final SyncHelper sender;

	public Milestone(Integer milestoneId, String name, String description, MilestoneHandler factory)
	{
		// The mapper passes a null factory when it rebuilds a milestone from a record.
		this.sender = new SyncHelper(this, factory);

		this.milestoneId = milestoneId;
		this.name = name;
		this.description = description;
	}

	@Override
	public String typeKey()
	{
		return "93" + "_U" + "_US" + "_NTP";
	}

	public Integer getServerId()
	{
		return this.serverId;
	}

	@Override
	protected boolean canApplyLocally(SyncCall call)
	{
		// Always applicable; a missing story is handled in applyLocally by clearing userStoryId.
		return true;
	}

	@Override
	protected boolean applyLocally(SyncCall call)
	{
		try
		{
			TagIndex tagIndex = call.getContext().getTagIndex();
			TagRef tagRef = tagIndex.getByVpId(this.milestoneId);
			if (tagRef != null)
			{
				SyncTracker logger = new SyncTracker();
				try
				{
					// refresh the userstory on the server, and associate id with guid
					new UserStoryRefresh(tagRef).apply(call, logger);

					// update the server id
					this.userStoryId = tagRef.getId();

					// The name is written locally before the server call and is not undone if the
					// post fails.
					tagRef.setTaskPoolName(this.name);
					tagIndex.save(tagRef);
				}
				finally
				{
					// report differences
					logger.finishLocal(this, call);
				}
			}
			else
				this.userStoryId = null;

			return true;
		}
		finally
		{
			// completeLocal runs even when the refresh or save throws.
			this.sender.completeLocal(call);
		}
	}

	@Override
	protected void applyRemotely(SyncRequest request)
	{
		// Null when applyLocally found no tag; the sender is then told to skip and nothing is
		// posted.
		if (this.userStoryId != null)
		{
			TagIndex hash = request.getContext().getTagIndex();
			WebTarget target = request.target("/projects/{0}/milestones", request.getProjectId());

			// The nested calls add userStoryId, then name, then description to one form.
			Form form = addFormParam(addFormParam(addFormParam(new Form(),
				"userStoryId", this.userStoryId),
				"name", this.name),
				"description", this.description);

			Invocation.Builder builder = request.authorize(target.request());
			try
			{
				Response response = builder.post(Entity.entity(form, MediaType.APPLICATION_FORM_URLENCODED));
				int status = response.getStatus();
				// Only 200 counts as success; any other code, including other 2xx codes, is passed
				// to fail with the response.
				if (status == Response.Status.OK.getStatusCode())
				{
					this.serverId = response.readEntity(Integer.class);

					synchronized (SessionContext.LOCK)
					{
						try
						{
							// pause writing to database
							request.beginUpdate();

							TagRef tagRef = hash.getByVpId(this.milestoneId);
							if (tagRef != null)
							{
								// The change snapshot is taken before the tag is re-read and
								// modified, and is updated after the save, so listeners see both
								// states.
								UserStoryChange undo = new UserStoryChange(tagRef);

								tagRef = hash.getByVpId(this.milestoneId);
								tagRef.setTaskPoolId(this.serverId);
								hash.save(tagRef);

								undo.update(tagRef);

								for (UserStoryListener listener : request.getListeners(UserStoryListener.class))
								{
									listener.changed(SyncEvent.Server, undo);
								}
							}

							// completeRemote runs whether or not the tag still exists.
							this.sender.completeRemote();
						}
						finally
						{
							// resume writing to database
							request.endUpdate();
						}
					}
				}
				else
					this.sender.fail(status, response);
			}
			catch (RuntimeException re)
			{
				// The failure is reported first, then the exception goes on to the caller.
				this.sender.fail(re);
				throw re;
			}
		}
		else
			this.sender.skip();
	}

	public static EntityMapper<Milestone> createMapper()
	{
		return new MilestoneMapper();
	}
}
