/*
 * Reads and writes UxBranch rows as BranchEntity objects through the session's connection. Queries
 * go through find, which returns every matching row in VpId order or in the database's order.
 * Update and delete pass through session.execute and match on VpId. Failures are logged and never
 * thrown.
 */
package app.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import app.support.ErrorLogger;

/**
 * The branches of a project file (table UxBranch).
 */
public class BranchDao {
	private final DatabaseSession session;

	BranchDao(DatabaseSession session) {
		this.session = session;
	}

	public BranchEntity[] findAll() {
		return find("select TwId, VpId, Name from UxBranch order by VpId");
	}

	/**
	 * The branch with this server id, or null.
	 */
	public BranchEntity findByTwId(String twId) {
		BranchEntity[] found = find("select TwId, VpId, Name from UxBranch where TwId = ?", twId);
		// TwId is not held unique by this code; with several matches, the first one returned is
		// used.
		return found.length == 0 ? null : found[0];
	}

	/**
	 * Adds a branch; without a local key it gets the one the file assigns.
	 */
	public void insert(BranchEntity branch) {
		try (PreparedStatement statement = session.getConnection().prepareStatement(
				"insert into UxBranch (TwId, VpId, Name) values (?, ?, ?)", Statement.RETURN_GENERATED_KEYS)) {
			statement.setString(1, branch.getTwId());
			statement.setObject(2, branch.getVpId());
			statement.setString(3, branch.getName());
			statement.executeUpdate();
			// The key the driver reports is set on the branch whenever there is one, including
			// when a VpId was supplied. On a failed insert the exception is only logged and the
			// branch keeps its old key.
			ResultSet keys = statement.getGeneratedKeys();
			if (keys.next())
				branch.setVpId(keys.getInt(1));
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * The VpId is the row key here and is never changed; a branch without one matches no row.
	 */
	public void update(BranchEntity branch) {
		session.execute("update UxBranch set TwId = ?, Name = ? where VpId = ?", branch.getTwId(), branch.getName(),
				branch.getVpId());
	}

	public void delete(BranchEntity branch) {
		session.execute("delete from UxBranch where VpId = ?", branch.getVpId());
	}

	/**
	 * The values bind to the ? parameters in order. A failed query is logged and gives the rows
	 * read so far, so the result is never null.
	 */
	private BranchEntity[] find(String sql, Object... values) {
		List<BranchEntity> found = new ArrayList<>();
		try (PreparedStatement statement = session.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				statement.setObject(i + 1, values[i]);
			ResultSet rs = statement.executeQuery();
			while (rs.next())
				found.add(new BranchEntity(rs.getString(1), rs.getInt(2), rs.getString(3)));
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
		return found.toArray(new BranchEntity[found.size()]);
	}
}
