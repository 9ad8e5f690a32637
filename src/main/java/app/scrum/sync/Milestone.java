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
import v.sync.EntityMapper;
import v.sync.Origin;
import v.sync.SyncCall;
import v.sync.SyncHelper;
import v.sync.SyncLogger;
import v.sync.SyncRequest;

/**
 * Creates a milestone on the server for a user story and stores the returned id as the story's
 * task pool id; progress goes through the SyncHelper.
 */
public final class Milestone extends SyncEntity
{
	Integer milestoneId;
	final String name;
	final String description;
	/**
	 * Server id of the user story, filled in by loadServerId; serverId is the milestone id the
	 * server returns.
	 */
	Integer userStoryId;
	private Integer serverId;
	private final SyncHelper sender;

	public Milestone(Integer milestoneId, String name, String description, MilestoneHandler factory)
	{
		this.sender = new SyncHelper(this, factory);

		this.milestoneId = milestoneId;
		this.name = name;
		this.description = description;
	}

	@Override
	public String getCode()
	{
		return "93" + "_U" + "_US" + "_NTP";
	}

	public Integer getServerId()
	{
		return this.serverId;
	}

	@Override
	protected boolean isApplicable(SyncCall call)
	{
		return true;
	}

	@Override
	protected boolean loadServerId(SyncCall call)
	{
		try
		{
			TagIndex tagIndex = call.getSession().getTagIndex();
			TagRef tagRef = (TagRef)tagIndex.getByVpId(this.milestoneId);
			if (tagRef != null)
			{
				SyncLogger logger = new SyncLogger();
				try
				{
					// refresh the userstory on the server, and associate id with guid
					new UserStoryRefresh(tagRef).apply(call, logger);

					// update the server id
					this.userStoryId = tagRef.getId();

					// Set locally before the request is sent.
					tagRef.setTaskPoolName(this.name);
					tagIndex.save(tagRef);
				}
				finally
				{
					// report differences
					logger.report(this, call);
				}
			}
			else
				this.userStoryId = null;

			return true;
		}
		finally
		{
			// Runs whether the lookup returns or throws.
			this.sender.prepared(call);
		}
	}

	@Override
	protected void execute(SyncRequest request)
	{
		if (this.userStoryId != null)
		{
			TagIndex hash = request.getSession().getTagIndex();
			WebTarget target = request.target("/projects/{0}/milestones", request.getProjectId());

			// Form carrying userStoryId, name and description, built by chaining addParam.
			Form form = addParam(addParam(addParam(new Form(),
				"userStoryId", this.userStoryId),
				"name", this.name),
				"description", this.description);

			Invocation.Builder builder = request.prepare(target.request());
			try
			{
				Response response = builder.post(Entity.entity(form, MediaType.APPLICATION_FORM_URLENCODED));
				int status = response.getStatus();
				if (status == Response.Status.OK.getStatusCode())
				{
					// Read before the lock is taken.
					this.serverId = response.readEntity(Integer.class);

					synchronized (SessionContext.LOCK)
					{
						try
						{
							// pause writing to database
							request.suspendWrites();

							TagRef tagRef = (TagRef)hash.getByVpId(this.milestoneId);
							if (tagRef != null)
							{
								UserStoryChange undo = new UserStoryChange(tagRef);

								tagRef = (TagRef)hash.getByVpId(this.milestoneId);
								tagRef.setTaskPoolId(this.serverId);
								hash.save(tagRef);

								undo.update(tagRef);

								for (UserStoryListener listener : request.getListeners(UserStoryListener.class))
								{
									listener.changed(Origin.Server, undo);
								}
							}

							// Reported as succeeded even when the story is no longer in the tag
							// index.
							this.sender.succeeded();
						}
						finally
						{
							// resume writing to database
							request.resumeWrites();
						}
					}
				}
				else
					this.sender.failed(status, response);
			}
			catch (RuntimeException re)
			{
				// Reported, then rethrown so the caller still sees the failure.
				this.sender.failed(re);
				throw re;
			}
		}
		else
			this.sender.skipped();
	}

	public static EntityMapper<Milestone> createMapper()
	{
		return new MilestoneMapper();
	}
}
