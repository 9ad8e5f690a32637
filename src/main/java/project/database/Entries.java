/*
 * Runs statements on one DatabaseSession: reads go through a PreparedStatement while holding the
 * session's monitor, writes go through session.execute, whose negative result is taken as failure.
 * Rows are keyed by revision id and entry id.
 */
package project.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;

import app.database.DatabaseSession;
import app.support.ErrorLogger;

/**
 * Reads and writes rows of the ModelEntry table. On SQLException it logs and returns null or false.
 */
public class Entries {
  public Entries(DatabaseSession session) {
    this.session = session;
  }

  /**
   * The entries of one revision in the order they were inserted, or null when the query fails.
   */
  public ModelEntry[] getByRevision(String revisionId) {
    // Holding the session lock keeps the prepare, execute and read of this query from interleaving
    // with other code that locks the same session.
    synchronized (session) {
      try {
        final PreparedStatement statement = session.getConnection().prepareStatement(
          "select Id, Name, Stamp, Xml from ModelEntry where RevisionId = ? order by rowid");
        statement.setString(1, revisionId);
        final ResultSet resultSet = statement.executeQuery();
        final ArrayList<ModelEntry> entries = new ArrayList<ModelEntry>();
        while( resultSet.next() ) {
          entries.add(new ModelEntry(session, revisionId, resultSet.getString(1), resultSet.getString(2),
            resultSet.getString(3), resultSet.getString(4)));
        }
        resultSet.close();
        statement.close();
        return entries.toArray(new ModelEntry[entries.size()]);
      }
      catch(SQLException e) {
        ErrorLogger.log(e);
        return null;
      }
    }
  }

  /**
   * Adds one entry (id, display name, XML text) to a revision, stamped now. Returns false when the
   * insert fails, e.g. when the revision already has an entry of that id.
   */
  public boolean insert(String revisionId, String id, String name, String xml) {
    return session.execute("insert into ModelEntry (RevisionId, Id, Name, Stamp, Xml) values (?, ?, ?, ?, ?)",
      revisionId, id, name, LocalDateTime.now().withNano(0).toString(), xml) >= 0;
  }

  /**
   * Writes the entry's XML back to its row. Returns false when the update fails.
   */
  public boolean update(ModelEntry entry) {
    // Only the Xml column changes; any non-negative result counts as success.
    return session.execute("update ModelEntry set Xml = ? where RevisionId = ? and Id = ?",
      entry.getXml(), entry.getRevisionId(), entry.getId()) >= 0;
  }

  private final DatabaseSession session;
}
