package app.scrum.sync;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import v.associations.AssociationLock;
import app.database.SessionContext;
import v.database.StatusIndex;
import v.database.StatusRecord;
import app.database.TagIndex;
import app.database.TagRef;
import v.sync.EntityMapper;
import v.sync.Origin;
import v.sync.SyncCall;
import v.sync.SyncLogger;
import v.sync.SyncRequest;

/**
 * Sends a new status for a user story, recording a completion time for done or closed statuses,
 * and restores the previous status if the server rejects it.
 */
public final class UserStoryStatus extends SyncEntity
{
	Integer userStoryId;
	final StatusState status;
	StatusState originalStatus;
	Integer serverId;

	public UserStoryStatus(Integer userStoryId, Integer statusVpId)
	{
		this.userStoryId = userStoryId;
		this.status = new StatusState(statusVpId, null);
	}

	/**
	 * Used when restoring, so a stored completedAt is kept instead of recomputed.
	 */
	UserStoryStatus(Integer userStoryId, Integer statusVpId, Long completedAt)
	{
		this.userStoryId = userStoryId;
		this.status = new StatusState(statusVpId, completedAt);
	}

	@Override
	public String getCode()
	{
		return "94" + "_U" + "_US" + "_S";
	}

	@Override
	protected boolean isApplicable(SyncCall call)
	{
		SessionContext session = call.getSession();
		TagIndex hash = session.getTagIndex();
		StatusIndex repository = session.getStatusIndex();

		TagRef tagRef = (TagRef)hash.getByVpId(this.userStoryId);
		if (tagRef != null)
		{
			// Not applicable unless both the story and the target status exist locally.
			StatusRecord status = (StatusRecord)repository.get(this.status.statusVpId);
			if (status != null)
			{
				this.status.statusId = status.getId();
				// completedAt is set only here; for other statuses it stays as constructed, null
				// from the public constructor.
				if (status.isDone() || status.isClosed())
				{
					// record the completion time
					this.status.completedAt = System.currentTimeMillis();
				}

				Integer originalStatusVpId = tagRef.getStatusVpId();
				Integer originalStatusId = null;
				// The original status may be missing locally; its statusId then stays null while
				// its vpId is kept.
				status = (StatusRecord)repository.get(originalStatusVpId);
				if (status != null)
				{
					originalStatusId = status.getId();
				}

				this.originalStatus = new StatusState(originalStatusVpId, tagRef.getCompletedAt());
				this.originalStatus.statusId = originalStatusId;

				return true;
			}
		}

		return false;
	}

	@Override
	protected boolean loadServerId(SyncCall call)
	{
		TagIndex tagIndex = call.getSession().getTagIndex();
		TagRef tagRef = (TagRef)tagIndex.getByVpId(this.userStoryId);
		if (tagRef != null)
		{
			SyncLogger logger = new SyncLogger();
			try
			{
				// refresh the userstory on the server, and associate guid with id
				new UserStoryRefresh(tagRef).apply(call, logger);

				// update the server id
				this.serverId = tagRef.getId();

				tagRef.setStatusVpId(this.status.statusVpId);
				// A null completedAt leaves the stored one, so moving to an open status does not
				// clear it.
				if (this.status.completedAt != null)
					tagRef.setCompletedAt(this.status.completedAt);

				tagIndex.save(tagRef);

				// lock many-to-one associations
				AssociationLock.lock(tagRef.getLockKey(), new Integer[] { tagRef.getVpId() }, call, logger);
			}
			finally
			{
				// report differences
				logger.report(this, call);
			}
		}
		else
			this.serverId = null;

		return true;
	}

	@Override
	protected void execute(SyncRequest request)
	{
		TagIndex tagIndex = request.getSession().getTagIndex();
		// The server takes the status id, so nothing is sent when the status had none.
		if (this.serverId != null && this.status.statusId != null)
		{
			// perform the call
			// if it failed, restore the original status
			WebTarget target = request.target("/userstories/{0}/status", this.serverId.intValue());
			Invocation.Builder builder = request.prepare(target.request());
			Response response = builder.put(Entity.entity(this.status.statusId, MediaType.APPLICATION_JSON));
			if (failed(response))
			{
				synchronized (SessionContext.LOCK)
				{
					try
					{
						// pause writing to database
						request.suspendWrites();

						TagRef tagRef = (TagRef)tagIndex.getByVpId(this.userStoryId);
						if (tagRef != null)
						{
							UserStoryChange undo = new UserStoryChange(tagRef);

							tagRef = (TagRef)tagIndex.getByVpId(this.userStoryId);
							tagRef.setStatusVpId(this.originalStatus.statusVpId);
							// A null original completedAt likewise leaves the stored time in
							// place.
							if (this.originalStatus.completedAt != null)
								tagRef.setCompletedAt(this.originalStatus.completedAt);
							tagIndex.save(tagRef);

							undo.update(tagRef);

							for (UserStoryListener listener : request.getListeners(UserStoryListener.class))
							{
								listener.changed(Origin.ServerRollback, undo);
							}
						}
					}
					finally
					{
						// resume writing to database
						request.resumeWrites();
					}
				}
			}
		}
	}

	public static EntityMapper<UserStoryStatus> createMapper()
	{
		return new UserStoryStatusMapper();
	}
}
