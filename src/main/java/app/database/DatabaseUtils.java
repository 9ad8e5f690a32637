/*
 * Static guard that makes a caller fail fast with an unchecked exception when a project file's
 * connection has already been closed.
 */
package app.database;

import java.sql.SQLException;

/**
 * Checks that a project file is open before it is used.
 */
public final class DatabaseUtils {
	private DatabaseUtils() {
	}

	/**
	 * Throws IllegalStateException when the session's connection is closed.
	 */
	public static void ensureReady(DatabaseSession session) {
		// isClosed may itself throw SQLException; it is rethrown as IllegalStateException so
		// callers only ever see the unchecked exception.
		try {
			if (session.getConnection().isClosed())
				throw new IllegalStateException("The project file " + session.getFile() + " is closed");
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Same as ensureReady.
	 */
	public static void prepare(DatabaseSession session) {
		ensureReady(session);
	}
}
