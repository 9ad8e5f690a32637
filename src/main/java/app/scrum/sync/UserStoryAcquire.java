package app.scrum.sync;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import app.database.SessionContext;
import app.database.TagIndex;
import app.database.TagRef;
import v.database.UserIndex;
import v.database.UserRecord;
import app.i18n.Messages;
import v.message.MessageCenter;
import v.message.MessageKind;
import app.sync.EntityMapper;
import app.sync.SyncEvent;
import app.sync.SyncCall;
import app.sync.SyncTracker;
import app.sync.SyncRequest;
import app.sync.BaseFunction;

/**
 * Asks the server to give an unowned user story to the session user, then stores whatever owner
 * the server reports back.
 */
public class UserStoryAcquire extends SyncEntity
{
	Integer userStoryId;
	Integer serverId;

	public UserStoryAcquire(Integer userStoryId)
	{
		this.userStoryId = userStoryId;
	}

	@Override
	public String typeKey()
	{
		return "80" + "_A" + "_US";
	}

	@Override
	protected boolean canApplyLocally(SyncCall call)
	{
		return true;
	}

	@Override
	protected boolean applyLocally(SyncCall call)
	{
		TagIndex tagIndex = call.getContext().getTagIndex();
		TagRef tagRef = tagIndex.getByVpId(this.userStoryId);
		// A story missing from the tag index leaves serverId null, which makes applyRemotely do nothing;
		// the method still returns true.
		if (tagRef != null)
		{
			this.serverId = tagRef.getId();
		}
		else
			this.serverId = null;

		return true;
	}

	@Override
	protected void applyRemotely(SyncRequest request)
	{
		TagIndex hash = request.getContext().getTagIndex();
		UserIndex store = request.getContext().getUserIndex();
		if (this.serverId != null)
		{
			// Stays false when the story already has an owner, so the request is sent only for
			// unowned stories whose session user is in the user index. A differing owner only
			// raises a warning.
			boolean perform = false;
			// lock the session
			synchronized (SessionContext.LOCK)
			{
				try
				{
					// pause writing to database
					request.beginUpdate();

					// get value on server
					TagRef tagRef = hash.getById(this.serverId);
					Integer ownerId = tagRef != null ? tagRef.getOwnerId() : null;

					// get value at this session
					String remoteOwner = request.getUserName();

					if (tagRef != null && ownerId == null)
					{
						// perform if the session user is known
						UserRecord owner = store.findByName(remoteOwner);
						perform = owner != null;
					}
					else if (ownerId != null)
					{
						// warn if the current owner differs from the session user
						UserRecord owner = store.get(ownerId);
						if (owner != null)
						{
							if (!BaseFunction.isEqual(owner.getName(), remoteOwner))
							{
								// warn the user
								MessageCenter.getInstance().show(MessageKind.WARNING, null, Messages.getInstance().ownerChangeWarning.format(new String[0]), true);
							}
						}
					}
				}
				finally
				{
					// resume writing to database
					request.endUpdate();
				}
			}

			// perform the call
			// if no errors, update the owner
			if (perform)
			{
				// The post runs outside SessionContext.LOCK, so the lock is not held during the
				// network round trip.
				WebTarget target = request.target("/userstories/{0}/acquire", this.serverId.intValue());
				Invocation.Builder builder = request.authorize(target.request());
				Response response = builder.post(null);
				if (response.getStatus() == Response.Status.OK.getStatusCode())
				{
					synchronized (SessionContext.LOCK)
					{
						try
						{
							// pause writing to database
							request.beginUpdate();

							SyncTracker logger = new SyncTracker();
							// update the owner
							try
							{
								// Looked up again by vpId after the lock is retaken; a story gone
								// by then is skipped.
								TagRef tagRef = hash.getByVpId(this.userStoryId);
								if (tagRef != null)
								{
									new UserStoryRefresh(SyncEvent.Server, tagRef, false).apply(request, logger);

									// Re-read after the refresh so the owner is set on the entry
									// the refresh left in the index.
									tagRef = hash.getByVpId(this.userStoryId);

									UserRecord owner = null;
									// The body is the owner's user name. An unknown name is added
									// to the user index with no other details, and a null body
									// clears the owner.
									String userName = response.readEntity(String.class);
									if (userName != null)
									{
										owner = store.findByName(userName);
										if (owner == null)
										{
											owner = new UserRecord(userName, null, null);
											store.add(owner);
										}
									}

									if (owner != null)
									{
										// note whether the owner received differs from the local one
										if (!BaseFunction.isEqual(tagRef.getOwnerId(), owner.getId())) logger.markChanged();
										SyncEntity.assignOwner(tagRef, owner.getId(), request);
									}
									else
									{
										// no one is the owner
										if (!BaseFunction.isEqual(tagRef.getOwnerId(), null)) logger.markChanged();
										SyncEntity.assignOwner(tagRef, null, request);
									}

									hash.save(tagRef);
								}
							}
							finally
							{
								// Runs even when the refresh or owner update throws.
								logger.finishRemote(this, request);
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
	}

	public static EntityMapper<UserStoryAcquire> createMapper()
	{
		return new UserStoryAcquireMapper();
	}
}
