/*
 * Looks up a status record in the other session's status index by three keys tried in turn,
 * stopping at the first one that finds a record.
 */
package v.status;

import app.database.SessionContext;
import app.sync.MapperContext;
import v.database.StatusIndex;
import v.database.StatusRecord;

/**
 * Finds in another store the user-story status that a queued operation names in the first one.
 */
public final class StatusResolver {

	private StatusResolver() {
	}

	/**
	 * The status of yours with this server id; else the one with the server id of the status mine
	 * has under vpId; else the one under the key the context mapped vpId to. Null when none is
	 * found.
	 */
	public static StatusRecord resolve(Integer vpId, Integer id, SessionContext mine, SessionContext yours,
			MapperContext context) {
		StatusIndex index = yours.getStatusIndex();
		// First try: the given id, directly in yours.
		StatusRecord status = index.getById(id);
		if (status != null)
			return status;
		// Second try: the record mine holds under vpId supplies its server id, which is looked up
		// in yours. A missing own record skips this step.
		StatusRecord own = mine.getStatusIndex().get(vpId);
		if (own != null && (status = index.getById(own.getId())) != null)
			return status;
		// Last try: the key the mapper context assigned to vpId for status records. Whatever this
		// lookup returns is the result.
		return index.get(context.resolveId(StatusRecord.class, vpId));
	}
}
