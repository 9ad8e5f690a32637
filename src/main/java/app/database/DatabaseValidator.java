/*
 * Gatekeeper for DatabaseSession writes: every validate method calls checkWritable first, so a
 * write to a read-only project file fails with an SQLException before any SQL runs.
 */
package app.database;

import java.sql.SQLException;

/**
 * Checks a write before it runs: a project file opened read-only refuses every write with an
 * SQLException.
 */
public class DatabaseValidator {
	private final DatabaseSession session;

	DatabaseValidator(DatabaseSession session) {
		this.session = session;
	}

	/**
	 * Reads the read-only flag from the session's live connection on each call, so a session
	 * reopened with other settings is judged by its current connection.
	 */
	private void checkWritable() throws SQLException {
		if (this.session.getConnection().isReadOnly()) {
			throw new SQLException("The project file " + this.session.getFile() + " is read-only");
		}
	}

	public void validateInsert(IdFormat[] formats) throws SQLException {
		checkWritable();
	}

	public void validateUpdate(IdFormat[] formats) throws SQLException {
		checkWritable();
	}

	public void validateDelete(String[] ids) throws SQLException {
		checkWritable();
	}

	public void validateCondition(String whereClause) throws SQLException {
		checkWritable();
	}

	public void validateStatusUpdate(String whereClause) throws SQLException {
		checkWritable();
	}
}
