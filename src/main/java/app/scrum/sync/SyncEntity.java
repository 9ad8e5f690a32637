/*
 * Serves as the base of queued user-story changes. It gives subclasses a status check for server
 * answers and helpers that find the matching story in another session's tag index.
 * resolveUserStory tries three lookups in a fixed order and stops at the first hit.
 * UserStoryAcquireMapper uses it to rebind its ids.
 */
package app.scrum.sync;

import javax.ws.rs.core.Response;

import app.database.SessionContext;
import app.database.TagIndex;
import app.database.TagRef;
import app.sync.MapperContext;
import app.sync.SyncItem;
import app.sync.SyncRequest;
import v.model.SyncMethod;

/**
 * A queued change of a user story (a row of UxUserStory in the local store).
 */
public abstract class SyncEntity extends SyncItem
{

	/**
	 * True when the server did not take the request (any status but 200 OK).
	 */
	protected boolean failed(Response response)
	{
		// Only 200 counts as success, so a 201 or 204 answer is treated as failed too.
		return response.getStatus() != Response.Status.OK.getStatusCode();
	}

	/**
	 * Whether this change is sent under a sync method; every method takes it unless a subclass says
	 * otherwise.
	 */
	public boolean isApplicableTo(SyncMethod method)
	{
		return true;
	}

	/**
	 * The user story of yours that a change names in mine: by the server id; else by the server id
	 * of the story mine has under vpId; else under the key the context mapped vpId to. Null when
	 * none is found.
	 */
	public static TagRef resolveUserStory(Integer vpId, Integer id, String name, SessionContext mine,
			SessionContext yours, MapperContext ctx)
			{
		TagIndex index = yours.getTagIndex();
		TagRef story = index.getById(id);
		if (story != null)
			return story;
		// Second try goes through mine: if mine holds vpId 7 with server id 40, yours' story 40 is
		// returned.
		TagRef own = mine.getTagIndex().getByVpId(vpId);
		if (own != null && (story = index.getById(own.getId())) != null)
			return story;
		// Last try looks in yours under the key the context maps vpId to for SyncEntity.class. A
		// miss there ends the search with null.
		return index.getByVpId(ctx.resolveId(SyncEntity.class, vpId));
	}

	/**
	 * Makes a member (by local key; null for none) the owner of a user story.
	 */
	public static void assignOwner(TagRef story, Integer ownerId, SyncRequest request)
	{
		// Only the given story object's owner id is set; nothing is written back or queued here.
		story.setOwnerId(ownerId);
	}
}
