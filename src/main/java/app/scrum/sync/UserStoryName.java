package app.scrum.sync;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import v.associations.AssociationLock;
import app.database.SessionContext;
import app.database.TagIndex;
import app.database.TagRef;
import v.datatable.ModelThread;
import v.diagram2.DiagramProject;
import app.model.ModelRepository;
import v.model.SyncMethod;
import app.sync.EntityMapper;
import app.sync.SyncEvent;
import app.sync.SyncCall;
import app.sync.SyncTracker;
import app.sync.SyncRequest;

/**
 * Pushes a user story name to the server, renaming the local model thread too, and restores the
 * old name if the server rejects it. Does nothing under the Scrum sync method.
 */
public final class UserStoryName extends SyncEntity
{
	Integer storyId;
	private ModelThread thread;
	private DiagramProject project;
	Name originalName;
	final Name name;
	Integer serverId;

	public UserStoryName(ModelThread thread, String name)
	{
		this.project = null;
		this.thread = thread;
		this.name = new Name(name);
	}

	public UserStoryName(DiagramProject project, String name)
	{
		this.project = project;
		this.thread = this.project.getThread(false);
		this.name = new Name(name);
	}

	public UserStoryName(Integer storyId, String name)
	{
		this.storyId = storyId;
		this.name = new Name(name);
	}

	@Override
	public String typeKey()
	{
		return "92" + "_U" + "_US" + "_N";
	}

	@Override
	protected boolean canApplyLocally(SyncCall call)
	{
		SyncMethod method = call.getMethod();
		// Under Scrum the name is left untouched here, in applyLocally and in applyRemotely, and
		// originalName stays null.
		if (SyncMethod.Scrum == method)
		{
			return true;
		}

		ModelRepository repository = call.getRepository();

		// get vp userstory and set name
		TagIndex tagIndex = call.getContext().getTagIndex();
		// Made with a thread, the story is the one whose model element the thread holds.
		if (this.storyId == null && this.thread != null)
		{
			for (TagRef ref : tagIndex.getAll())
			{
				if (this.thread.getElement().getId().equals(ref.getModelId()))
				{
					this.storyId = ref.getVpId();
				}
			}
		}
		TagRef tagRef = tagIndex.getByVpId(this.storyId);
		if (tagRef != null)
		{
			ModelThread thread = tagRef.findThread(repository, false);

			// Saved before any change so applyRemotely can restore it.
			this.originalName = new Name(tagRef.getName());

			if (thread != null)
			{
				synchronized (ModelThread.LOCK)
				{
					// The thread is made editable only for the rename; its prior flag is put back
					// even if setName throws.
					boolean fix = thread.isEditable();
					try
					{
						thread.setEditable(true);
						thread.setName(this.name.text);
					}
					finally
					{
						thread.setEditable(fix);
					}
				}
			}

			return true;
		}

		return false;
	}

	@Override
	protected boolean applyLocally(SyncCall call)
	{
		SyncMethod method = call.getMethod();
		if (SyncMethod.Scrum == method)
		{
			return true;
		}

		TagIndex tagIndex = call.getContext().getTagIndex();
		TagRef tagRef = tagIndex.getByVpId(this.storyId);
		if (tagRef != null)
		{
			SyncTracker logger = new SyncTracker();
			try
			{
				// refresh the userstory on the server, and associate guid with id
				new UserStoryRefresh(tagRef).apply(call, logger);

				// update the server id
				this.serverId = tagRef.getId();

				// The local name is set before the server call.
				tagRef.setName(this.name.text);
				tagIndex.save(tagRef);

				// lock many-to-one associations
				AssociationLock.lock(tagRef.getLockKey(), null, call, logger);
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
		SyncMethod method = request.getMethod();
		if (SyncMethod.Scrum == method)
		{
			return;
		}

		TagIndex tagIndex = request.getContext().getTagIndex();
		if (this.serverId != null)
		{
			// perform the call
			// if it failed, restore the original name
			WebTarget target = request.target("/userstories/{0}/name", this.serverId.intValue());
			Invocation.Builder builder = request.authorize(target.request());
			Response response = builder.put(Entity.entity(this.name.text, MediaType.APPLICATION_JSON));
			// A successful response leaves the name already written in applyLocally.
			if (failed(response))
			{
				synchronized (SessionContext.LOCK)
				{
					try
					{
						// pause writing to database
						request.beginUpdate();

						TagRef tagRef = tagIndex.getByVpId(this.storyId);
						if (tagRef != null)
						{
							// Taken before the reset and updated after the save; listeners are
							// told with SyncEvent.ServerRollback.
							UserStoryChange undo = new UserStoryChange(tagRef);

							tagRef = tagIndex.getByVpId(this.storyId);
							tagRef.setName(this.originalName.text);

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

	@Override
	public boolean isApplicableTo(SyncMethod method)
	{
		return super.isApplicableTo(method);
	}

	public static EntityMapper<UserStoryName> createMapper()
	{
		return new UserStoryNameMapper();
	}
}
