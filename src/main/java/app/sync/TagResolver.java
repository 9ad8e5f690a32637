package app.sync;

/**
 * A queued operation that can tell the local key of a record from the server id it had.
 */
public interface TagResolver {
	/**
	 * The local key for this server id, or null when this operation does not know the id.
	 */
	Integer resolve(Integer localId);
}
