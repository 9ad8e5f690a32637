/*
 * In-memory cache of the UxTag table that writes through to the file. The constructor loads every
 * row once into a map keyed by VpId. Lookups are served from that map, so every caller gets the
 * same TagRecord instance for a tag. add, update, save and remove write the file and then adjust
 * the map. All public methods synchronize on the store. The three inactive-tag queries join the
 * file's story tables and keep only tags the map holds.
 */
package app.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.support.ErrorLogger;

/**
 * The tags of a project file (table UxTag). The rows are read once and kept, so that every lookup
 * returns the same record object; each change is written to the file.
 */
public class RecordStore {
	private final DatabaseSession session;
	/**
	 * Keyed by local key; the order is that of loading (ascending VpId), followed by tags added
	 * later.
	 */
	private final Map<Integer, TagRecord> records = new LinkedHashMap<>();

	RecordStore(DatabaseSession session) {
		this.session = session;
		// An SQLException while loading is logged, and the store keeps whatever rows were read
		// before it.
		try (Statement statement = session.getConnection().createStatement();
				ResultSet rs = statement
						.executeQuery("select Id, VpId, ModelId, Name, Description, BgColor, FgColor from UxTag order by VpId")) {
			while (rs.next()) {
				TagRecord tag = new TagRecord(getInteger(rs, 1), getInteger(rs, 2), rs.getString(3), rs.getString(4),
						rs.getString(5), getInteger(rs, 6), getInteger(rs, 7), false);
				records.put(tag.getVpId(), tag);
			}
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * getInt returns 0 for SQL NULL; wasNull tells them apart, so a NULL BgColor gives null rather
	 * than 0.
	 */
	static Integer getInteger(ResultSet rs, int column) throws SQLException {
		int value = rs.getInt(column);
		return rs.wasNull() ? null : Integer.valueOf(value);
	}

	/**
	 * The tag with this server id, or null.
	 */
	public synchronized TagRecord findById(Integer id) {
		if (id == null)
			return null;
		// Server ids are not the map key, so this is a linear scan; tags without a server id never
		// match.
		for (TagRecord tag : records.values()) {
			if (id.equals(tag.getId()))
				return tag;
		}
		return null;
	}

	/**
	 * The tag with this local key, or null.
	 */
	public synchronized TagRecord findByVpId(Integer vpId) {
		return vpId == null ? null : records.get(vpId);
	}

	/**
	 * The first tag with this name, or null.
	 */
	public synchronized TagRecord findByName(String name) {
		for (TagRecord tag : records.values()) {
			// Objects.equals lets a null name find the first tag whose name is null.
			if (Objects.equals(name, tag.getName()))
				return tag;
		}
		return null;
	}

	/**
	 * The tags with these server ids, in their order; ids without a tag are left out.
	 */
	public synchronized TagRecord[] findByIds(Integer[] ids) {
		// Keeps the order of the given ids and drops those with no tag; for example, ids 5, 9, 7
		// with no tag for 9 give the tags of 5 and 7.
		List<TagRecord> found = new ArrayList<>();
		for (Integer id : ids) {
			TagRecord tag = findById(id);
			if (tag != null)
				found.add(tag);
		}
		return found.toArray(new TagRecord[found.size()]);
	}

	public synchronized TagRecord[] getAll() {
		return records.values().toArray(new TagRecord[records.size()]);
	}

	/**
	 * Adds a tag; the record gets the local key the file assigns.
	 */
	public synchronized void add(TagRecord tag) {
		Connection connection = session.getConnection();
		try (PreparedStatement statement = connection.prepareStatement(
				"insert into UxTag (Id, VpId, ModelId, Name, Description, BgColor, FgColor) values (?, ?, ?, ?, ?, ?, ?)",
				Statement.RETURN_GENERATED_KEYS)) {
			// Binds every column except VpId, which the next lines bind.
			setValues(statement, tag);
			// A null VpId is sent as NULL so the file assigns the autoincrement key.
			if (tag.getVpId() == null)
				statement.setNull(2, Types.INTEGER);
			else
				statement.setInt(2, tag.getVpId());
			statement.executeUpdate();
			try (ResultSet keys = statement.getGeneratedKeys()) {
				// The generated key replaces the tag's VpId, so the map entry below is keyed by
				// the key the file stored.
				if (keys.next())
					tag.setVpId(keys.getInt(1));
			}
			// Only reached after a successful insert; on failure the tag is logged and not cached.
			records.put(tag.getVpId(), tag);
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Writes a changed tag to the file.
	 */
	public synchronized void update(TagRecord tag) {
		try (PreparedStatement statement = session.getConnection().prepareStatement(
				"update UxTag set Id = ?, ModelId = ?, Name = ?, Description = ?, BgColor = ?, FgColor = ? where VpId = ?")) {
			statement.setObject(1, tag.getId());
			statement.setString(2, tag.getModelId());
			statement.setString(3, tag.getName());
			statement.setString(4, tag.getDescription());
			statement.setObject(5, tag.getBgColor());
			statement.setObject(6, tag.getFgColor());
			// The row is found by its local key, so the tag must already have a VpId.
			statement.setInt(7, tag.getVpId());
			statement.executeUpdate();
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Writes a tag: updates it when the store has it, adds it otherwise.
	 */
	public synchronized void save(TagRecord tag) {
		// Compares by identity: only the very instance the store holds is updated; an equal copy,
		// or a tag whose VpId is not loaded, is inserted as a new row.
		if (tag.getVpId() != null && records.get(tag.getVpId()) == tag)
			update(tag);
		else
			add(tag);
	}

	/**
	 * Removes a tag from the store and the file.
	 */
	public synchronized void remove(TagRecord tag) {
		// Deletes from the file by local key and then drops the tag from the map.
		session.execute("delete from UxTag where VpId = ?", tag.getVpId());
		records.remove(tag.getVpId());
	}

	/**
	 * Inactive tags that are on a user story.
	 */
	public synchronized TagRecord[] getIncludeAllSprints() {
		return usedInactive(null);
	}

	/**
	 * Inactive tags that are on a user story outside every sprint.
	 */
	public synchronized TagRecord[] getNotInSprints() {
		return usedInactive("s.SprintVpId is null");
	}

	/**
	 * Inactive tags that are on a user story of a sprint that has not finished yet.
	 */
	public synchronized TagRecord[] getIncludeOpenedSprints() {
		// A sprint counts as open when it has no finish date, or one not before the current time
		// in milliseconds.
		return usedInactive("s.SprintVpId in (select VpId from UxSprint where FinishDate is null or FinishDate >= ?)",
				System.currentTimeMillis());
	}

	private TagRecord[] usedInactive(String storyCondition, Object... values) {
		List<TagRecord> found = new ArrayList<>();
		// distinct lists a tag once even when it is on several matching stories; with no
		// condition, every story with tags counts.
		String sql = "select distinct t.TagVpId from UxUserStoryTag t join UxUserStory s on s.VpId = t.UserStoryVpId"
				+ (storyCondition == null ? "" : " where " + storyCondition);
		try (PreparedStatement statement = session.getConnection().prepareStatement(sql)) {
			// The extra values fill the condition's placeholders in order.
			for (int i = 0; i < values.length; i++)
				statement.setObject(i + 1, values[i]);
			ResultSet rs = statement.executeQuery();
			while (rs.next()) {
				// Tags missing from the map are ignored, as are tags that are not inactive.
				TagRecord tag = records.get(rs.getInt(1));
				if (tag != null && tag.isInactive())
					found.add(tag);
			}
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
		return found.toArray(new TagRecord[found.size()]);
	}

	/**
	 * Leaves parameter 2 (VpId) to the caller, because add binds either a key or NULL there.
	 */
	private static void setValues(PreparedStatement statement, TagRecord tag) throws SQLException {
		statement.setObject(1, tag.getId());
		statement.setString(3, tag.getModelId());
		statement.setString(4, tag.getName());
		statement.setString(5, tag.getDescription());
		statement.setObject(6, tag.getBgColor());
		statement.setObject(7, tag.getFgColor());
	}
}
