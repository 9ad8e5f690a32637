/*
 * Maps rows of UxUserStory to TagRef objects and back over the session's JDBC connection. Reads go
 * through find, which selects COLUMNS by one key column and fills a TagRef in column order; getAll
 * first lists the keys and then loads each one through that same path. save chooses insert or
 * update by whether the TagRef has a local key yet. Every SQLException is logged and ends as null,
 * an empty or partial array, or an unwritten row, and is never thrown.
 */
package app.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import app.support.ErrorLogger;

/**
 * The user stories of a project file (table UxUserStory), read and written a row at a time.
 */
public class TagIndex {
	/**
	 * Each name's position is the index find reads it by (1 is Id, 10 is CompletedAt), so
	 * reordering this list breaks the mapping.
	 */
	private static final String COLUMNS = "Id, VpId, ModelId, Name, Description, UserId, TaskPoolId, TaskPoolName, UserStoryStatusVpId, CompletedAt";

	private final DatabaseSession session;

	TagIndex(DatabaseSession session) {
		this.session = session;
	}

	/**
	 * The user story with this local key, or null.
	 */
	public TagRef getByVpId(Integer vpId) {
		return find("VpId", vpId);
	}

	/**
	 * The user stories, by local key.
	 */
	public TagRef[] getAll() {
		java.util.List<TagRef> all = new java.util.ArrayList<>();
		// Runs one query for the keys, then one find per key. If a failure happens midway, the
		// stories read so far are still returned.
		try (Statement statement = session.getConnection().createStatement();
				ResultSet rs = statement.executeQuery("select VpId from UxUserStory order by VpId")) {
			while (rs.next())
				all.add(getByVpId(rs.getInt(1)));
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
		return all.toArray(new TagRef[all.size()]);
	}

	/**
	 * The user story with this server id, or null.
	 */
	public TagRef getById(Integer id) {
		return find("Id", id);
	}

	private TagRef find(String column, Integer value) {
		// A null key matches nothing, so no query is run.
		if (value == null)
			return null;
		try (PreparedStatement statement = session.getConnection()
				.prepareStatement("select " + COLUMNS + " from UxUserStory where " + column + " = ?")) {
			statement.setObject(1, value);
			ResultSet rs = statement.executeQuery();
			if (!rs.next())
				return null;
			TagRef ref = new TagRef(RecordStore.getInteger(rs, 1), RecordStore.getInteger(rs, 2), rs.getString(3),
					rs.getString(4), rs.getString(5));
			String owner = rs.getString(6);
			// UserId holds the owner as text and is turned back into an Integer here. A null
			// column gives a null owner.
			ref.setOwnerId(owner == null ? null : Integer.valueOf(owner));
			ref.setTaskPoolId(RecordStore.getInteger(rs, 7));
			ref.setTaskPoolName(rs.getString(8));
			ref.setStatusVpId(RecordStore.getInteger(rs, 9));
			// getLong returns 0 for SQL NULL, so wasNull separates an unfinished story (null) from
			// a stored CompletedAt of 0.
			long completedAt = rs.getLong(10);
			ref.setCompletedAt(rs.wasNull() ? null : Long.valueOf(completedAt));
			return ref;
		} catch (SQLException e) {
			ErrorLogger.log(e);
			return null;
		}
	}

	/**
	 * Writes a user story: adds it when it has no local key yet (the key the file assigns is set on
	 * it), updates its row otherwise.
	 */
	public void save(TagRef ref) {
		// Converted to text to match how find reads UserId back.
		String owner = ref.getOwnerId() == null ? null : ref.getOwnerId().toString();
		if (ref.getVpId() == null) {
			try (PreparedStatement statement = session.getConnection().prepareStatement(
					"insert into UxUserStory (Id, ModelId, Name, Description, UserId, TaskPoolId, TaskPoolName, UserStoryStatusVpId, CompletedAt) values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
					Statement.RETURN_GENERATED_KEYS)) {
				Object[] values = { ref.getId(), ref.getModelId(), ref.getName(), ref.getDescription(), owner,
						ref.getTaskPoolId(), ref.getTaskPoolName(), ref.getStatusVpId(), ref.getCompletedAt() };
				for (int i = 0; i < values.length; i++)
					statement.setObject(i + 1, values[i]);
				statement.executeUpdate();
				// If no generated key row comes back, the local key stays null and the next save
				// would insert again.
				ResultSet keys = statement.getGeneratedKeys();
				if (keys.next())
					ref.setVpId(keys.getInt(1));
			} catch (SQLException e) {
				ErrorLogger.log(e);
			}
		} else {
			// ModelId is written only on insert and is never changed here. The arguments follow
			// the placeholders in order, with VpId last for the where clause.
			session.execute(
					"update UxUserStory set Id = ?, Name = ?, Description = ?, UserId = ?, TaskPoolId = ?, TaskPoolName = ?, UserStoryStatusVpId = ?, CompletedAt = ? where VpId = ?",
					ref.getId(), ref.getName(), ref.getDescription(), owner, ref.getTaskPoolId(), ref.getTaskPoolName(),
					ref.getStatusVpId(), ref.getCompletedAt(), ref.getVpId());
		}
	}
}
