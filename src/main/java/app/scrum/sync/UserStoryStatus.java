/*
 * Changes a user story's status locally, then on the server, and restores the old status locally
 * if the server rejects it. canApplyLocally looks up the target status record, takes its server id
 * and stamps completedAt when that status is done or closed. It also snapshots the story's current
 * status and completion time into originalStatus. applyLocally refreshes the story, records its
 * server id, writes the new status to the tag and locks associations. applyRemotely puts the
 * status id to the story's status endpoint. On failure it restores originalStatus under
 * SessionContext.LOCK and notifies UserStoryListeners with SyncEvent.ServerRollback.
 */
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
import app.sync.EntityMapper;
import app.sync.SyncEvent;
import app.sync.SyncCall;
import app.sync.SyncTracker;
import app.sync.SyncRequest;

public final class UserStoryStatus extends SyncEntity
{
	Integer userStoryId;
	/**
	 * The requested state; originalStatus is the state before the change and stays null until
	 * canApplyLocally succeeds or the mapper rebuilds it.
	 */
	final StatusState status;
	StatusState originalStatus;
	Integer serverId;

	/**
	 * completedAt starts null; canApplyLocally fills it only for done or closed statuses.
	 */
	public UserStoryStatus(Integer userStoryId, Integer statusVpId)
	{
		this.userStoryId = userStoryId;
		this.status = new StatusState(statusVpId, null);
	}

	/**
	 * Used by the mapper so a saved completion time is carried back in.
	 */
	UserStoryStatus(Integer userStoryId, Integer statusVpId, Long completedAt)
	{
		this.userStoryId = userStoryId;
		this.status = new StatusState(statusVpId, completedAt);
	}

	@Override
	public String typeKey()
	{
		return "94" + "_U" + "_US" + "_S";
	}

	@Override
	protected boolean canApplyLocally(SyncCall call)
	{
		SessionContext session = call.getContext();
		TagIndex hash = session.getTagIndex();
		StatusIndex repository = session.getStatusIndex();

		TagRef tagRef = hash.getByVpId(this.userStoryId);
		if (tagRef != null)
		{
			// An unknown target status makes the change inapplicable, as does an unknown story;
			// originalStatus is then left unset.
			StatusRecord status = repository.get(this.status.statusVpId);
			if (status != null)
			{
				this.status.statusId = status.getId();
				// Example: moving to a done status stamps completedAt with the current time;
				// moving to an open status leaves it null.
				if (status.isDone() || status.isClosed())
				{
					// record the completion time
					this.status.completedAt = System.currentTimeMillis();
				}

				Integer originalStatusVpId = tagRef.getStatusVpId();
				Integer originalStatusId = null;
				// The same variable is reused for the story's current status; if that status is
				// not in the index, originalStatusId stays null.
				status = repository.get(originalStatusVpId);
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

				tagRef.setStatusVpId(this.status.statusVpId);
				// A null completedAt is not written, so reopening a story keeps its previous
				// completion time.
				if (this.status.completedAt != null)
					tagRef.setCompletedAt(this.status.completedAt);

				tagIndex.save(tagRef);

				// lock many-to-one associations
				AssociationLock.lock(tagRef.getLockKey(), new Integer[] { tagRef.getVpId() }, call, logger);
			}
			finally
			{
				// report differences
				logger.finishLocal(this, call);
			}
		}
		else
			this.serverId = null;

		// Returns true even when the tag vanished after canApplyLocally; serverId is then null and
		// applyRemotely sends nothing.
		return true;
	}

	@Override
	protected void applyRemotely(SyncRequest request)
	{
		TagIndex tagIndex = request.getContext().getTagIndex();
		// Both ids are needed for the request; if either is null, nothing is sent and nothing is
		// rolled back.
		if (this.serverId != null && this.status.statusId != null)
		{
			// perform the call
			// if it failed, restore the original status
			WebTarget target = request.target("/userstories/{0}/status", this.serverId.intValue());
			Invocation.Builder builder = request.authorize(target.request());
			// The body is the status's server id, not its statusVpId.
			Response response = builder.put(Entity.entity(this.status.statusId, MediaType.APPLICATION_JSON));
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
							// The snapshot is taken before the reset and updated after the save,
							// so listeners receive both states.
							UserStoryChange undo = new UserStoryChange(tagRef);

							tagRef = tagIndex.getByVpId(this.userStoryId);
							tagRef.setStatusVpId(this.originalStatus.statusVpId);
							// A null original completion time is not written back, so a time
							// stamped by canApplyLocally stays on the tag after rollback.
							if (this.originalStatus.completedAt != null)
								tagRef.setCompletedAt(this.originalStatus.completedAt);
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
			// The response is closed whether or not the rollback ran.
			response.close();
		}
	}

	public static EntityMapper<UserStoryStatus> createMapper()
	{
		return new UserStoryStatusMapper();
	}
}
