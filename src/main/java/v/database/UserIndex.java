/*
 * Reads and inserts rows of the project file's UxMember table over the session's JDBC connection.
 * Both lookups share find, and add writes a row and copies the key the file generates back into
 * the record. SQL errors are logged rather than thrown.
 */
package v.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import app.database.DatabaseSession;
import app.support.ErrorLogger;

/**
 * The team members of a project file (table UxMember), by local key or name.
 */
public class UserIndex {
	private final DatabaseSession session;

	public UserIndex(DatabaseSession session) {
		this.session = session;
	}

	/**
	 * The member with this local key, or null.
	 */
	public UserRecord get(Integer vpId) {
		return find("VpId", vpId);
	}

	/**
	 * The member with this name, or null.
	 */
	public UserRecord findByName(String name) {
		return find("Name", name);
	}

	/**
	 * Adds a member; it gets the local key the file assigns.
	 */
	public void add(UserRecord user) {
		try (PreparedStatement statement = session.getConnection().prepareStatement(
				"insert into UxMember (Name, ModifiedAt, Avatar) values (?, ?, ?)", Statement.RETURN_GENERATED_KEYS)) {
			statement.setString(1, user.getName());
			statement.setObject(2, user.getModifiedAt());
			statement.setString(3, user.getAvatar());
			statement.executeUpdate();
			ResultSet keys = statement.getGeneratedKeys();
			// When no generated key is returned, the record keeps its null id.
			if (keys.next())
				user.setId(keys.getInt(1));
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
	}

	private UserRecord find(String column, Object value) {
		if (value == null)
			return null;
		try (PreparedStatement statement = session.getConnection()
				.prepareStatement("select VpId, Name, ModifiedAt, Avatar from UxMember where " + column + " = ?")) {
			statement.setObject(1, value);
			ResultSet rs = statement.executeQuery();
			if (!rs.next())
				return null;
			long modifiedAt = rs.getLong(3);
			// getLong gives 0 for NULL, so wasNull keeps an unknown time as null.
			Long modified = rs.wasNull() ? null : Long.valueOf(modifiedAt);
			UserRecord user = new UserRecord(rs.getString(2), modified, rs.getString(4));
			user.setId(rs.getInt(1));
			return user;
		} catch (SQLException e) {
			ErrorLogger.log(e);
			return null;
		}
	}
}
