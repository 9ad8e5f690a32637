/*
 * Looks up status rows of the project file's UxUserStoryStatus table, with one JDBC query per
 * lookup. get and getById share find, and getAll lists the local keys in order and then loads each
 * one through get. SQL errors are logged rather than thrown.
 */
package v.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import app.database.DatabaseSession;
import app.support.ErrorLogger;

/**
 * The user-story statuses of a project file (table UxUserStoryStatus).
 */
public class StatusIndex {
	private final DatabaseSession session;

	public StatusIndex(DatabaseSession session) {
		this.session = session;
	}

	/**
	 * The status with this local key, or null.
	 */
	public StatusRecord get(Integer vpId) {
		return find("VpId", vpId);
	}

	/**
	 * The status with this server id, or null.
	 */
	public StatusRecord getById(Integer id) {
		return find("Id", id);
	}

	/**
	 * The statuses, by local key.
	 */
	public StatusRecord[] getAll() {
		java.util.List<StatusRecord> all = new java.util.ArrayList<>();
		try (PreparedStatement statement = session.getConnection()
				.prepareStatement("select VpId from UxUserStoryStatus order by VpId")) {
			ResultSet rs = statement.executeQuery();
			while (rs.next())
				all.add(get(rs.getInt(1)));
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
		return all.toArray(new StatusRecord[all.size()]);
	}

	private StatusRecord find(String column, Integer value) {
		if (value == null)
			return null;
		try (PreparedStatement statement = session.getConnection().prepareStatement(
				"select Id, VpId, Name, AllConfirmationsCompleted, ReadOnly from UxUserStoryStatus where " + column + " = ?")) {
			statement.setInt(1, value);
			ResultSet rs = statement.executeQuery();
			if (!rs.next())
				return null;
			int id = rs.getInt(1);
			// getInt gives 0 for a NULL Id, so wasNull turns that case into a null server id.
			Integer serverId = rs.wasNull() ? null : Integer.valueOf(id);
			return new StatusRecord(serverId, rs.getInt(2), rs.getString(3), rs.getInt(4) != 0, rs.getInt(5) != 0);
		} catch (SQLException e) {
			ErrorLogger.log(e);
			return null;
		}
	}
}
