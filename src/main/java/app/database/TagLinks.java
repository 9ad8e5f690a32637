/*
 * Reads and writes UxUserStoryTag rows through the session and turns each match into a TagLink
 * built from the query keys. Query failures are logged and leave an empty array or null; writes go
 * through session.execute.
 */
package app.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.support.ErrorLogger;

/**
 * The tags on user stories of a project file (table UxUserStoryTag).
 */
public class TagLinks {
	private final DatabaseSession session;

	TagLinks(DatabaseSession session) {
		this.session = session;
	}

	/**
	 * The links of one tag, by its local key.
	 */
	public TagLink[] findByTag(Integer tagVpId) {
		List<TagLink> links = new ArrayList<>();
		try (PreparedStatement statement = session.getConnection()
				.prepareStatement("select UserStoryVpId from UxUserStoryTag where TagVpId = ? order by UserStoryVpId")) {
			statement.setObject(1, tagVpId);
			ResultSet rs = statement.executeQuery();
			// Every link carries the tagVpId passed in. A null tagVpId matches no row, since SQL's
			// = never holds for null.
			while (rs.next())
				links.add(new TagLink(rs.getInt(1), tagVpId));
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
		return links.toArray(new TagLink[links.size()]);
	}

	/**
	 * The link of a tag to a user story, or null when the story does not have the tag.
	 */
	public TagLink find(Integer refId, Integer tagVpId) {
		try (PreparedStatement statement = session.getConnection()
				.prepareStatement("select 1 from UxUserStoryTag where UserStoryVpId = ? and TagVpId = ?")) {
			statement.setObject(1, refId);
			statement.setObject(2, tagVpId);
			// Only whether the row exists is checked; the returned link is made from the
			// arguments, not read from the row.
			if (statement.executeQuery().next())
				return new TagLink(refId, tagVpId);
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
		return null;
	}

	public void add(TagLink link) {
		session.execute("insert into UxUserStoryTag (UserStoryVpId, TagVpId) values (?, ?)", link.getRefId(),
				link.getTagVpId());
	}

	/**
	 * Removes every link of one tag.
	 */
	public void removeTag(Integer tagVpId) {
		// Called by TagRecord.remove before the tag itself is removed.
		session.execute("delete from UxUserStoryTag where TagVpId = ?", tagVpId);
	}
}
