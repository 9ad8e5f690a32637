/*
 * Gives direct JDBC access to the Revision table through one DatabaseSession. getAll and insert
 * hold the session's monitor while they use its connection, so they don't overlap with other code
 * that locks the same session. Both close their statement and result set on the success path.
 * update goes through the session's execute helper instead. getLatest builds on getAll, so it
 * reads every row in order to pick one.
 */
package project.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.util.ArrayList;

import app.database.DatabaseSession;
import app.support.ErrorLogger;

/**
 * Reads and writes rows of the Revision table. On SQLException it logs and returns null or false.
 */
public class Revisions {
  public Revisions(DatabaseSession session) {
    this.session = session;
  }

  /**
   * All revisions, oldest first (by id), or null when the query fails.
   */
  public Revision[] getAll() {
    synchronized (session) {
      try {
        final Statement statement = session.getConnection().createStatement();
        final ResultSet resultSet = statement.executeQuery("select Id, Name, Date, Xml from Revision order by Id");
        final ArrayList<Revision> revisions = new ArrayList<Revision>();
        while( resultSet.next() ) {
          revisions.add(new Revision(resultSet.getString(1), resultSet.getString(2), resultSet.getString(3), resultSet.getString(4)));
        }
        resultSet.close();
        statement.close();
        return revisions.toArray(new Revision[revisions.size()]);
      }
      catch(SQLException e) {
        ErrorLogger.log(e);
        return null;
      }
    }
  }

  /**
   * The newest revision (highest id), or null when there is none.
   */
  public Revision getLatest() {
    // This relies on the ascending id order of getAll: ids 1, 2, 5 give the revision with id 5. A
    // failed query and an empty table both yield null.
    final Revision[] revisions = getAll();
    if( revisions == null || revisions.length == 0 ) {
      return null;
    }
    return revisions[revisions.length - 1];
  }

  /**
   * Adds a revision dated now and returns its new id, or null when the insert fails.
   */
  public String insert(String name, String xml) {
    synchronized (session) {
      try {
        final PreparedStatement statement = session.getConnection().prepareStatement(
          "insert into Revision (Name, Date, Xml) values (?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
        statement.setString(1, name);
        // The date is stored as ISO-8601 local date-time text with the fraction of a second
        // dropped and no zone. LocalDateTime.toString then also leaves out the seconds when they
        // are zero.
        statement.setString(2, LocalDateTime.now().withNano(0).toString());
        statement.setString(3, xml);
        statement.executeUpdate();
        final ResultSet keys = statement.getGeneratedKeys();
        // The generated key is read back as text. When the driver reports no key the method
        // returns null, even though the row was inserted.
        final String id = keys.next() ? keys.getString(1) : null;
        keys.close();
        statement.close();
        return id;
      }
      catch(SQLException e) {
        ErrorLogger.log(e);
        return null;
      }
    }
  }

  /**
   * Writes the revision's XML back to its row. Returns false when the update fails.
   */
  public boolean update(Revision revision) {
    // Any non-negative count from execute means success, so an id that matches no row (count 0)
    // still returns true; only a negative result gives false.
    return session.execute("update Revision set Xml = ? where Id = ?", revision.getXml(), revision.getId()) >= 0;
  }

  private final DatabaseSession session;
}
