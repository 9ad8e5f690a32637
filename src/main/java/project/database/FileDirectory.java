/*
 * Reads StoredFile rows by name under the session's monitor and writes them through
 * session.execute, treating a negative result as failure. Names are the keys: get reads one row's
 * Contents as bytes and put writes the whole array.
 */
package project.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import app.database.DatabaseSession;
import app.support.ErrorLogger;

/**
 * The files stored inside the project (the StoredFile table), by name. On SQLException it logs and
 * returns an empty list, null or false.
 */
public class FileDirectory {
  public FileDirectory(DatabaseSession session) {
    this.session = session;
  }

  /**
   * The names of all stored files, in no particular order.
   */
  public String[] getNames() {
    // The list is made outside the try, so if reading fails partway the names read before the
    // failure are still returned.
    final ArrayList<String> names = new ArrayList<String>();
    synchronized (session) {
      try {
        final PreparedStatement statement = session.getConnection().prepareStatement("select Name from StoredFile");
        final ResultSet resultSet = statement.executeQuery();
        while( resultSet.next() ) {
          names.add(resultSet.getString(1));
        }
        resultSet.close();
        statement.close();
      }
      catch(SQLException e) {
        ErrorLogger.log(e);
      }
    }
    return names.toArray(new String[names.size()]);
  }

  /**
   * The stored file of that name, or null when there is none.
   */
  public StoredFile get(String name) {
    synchronized (session) {
      try {
        final PreparedStatement statement = session.getConnection().prepareStatement(
          "select Contents from StoredFile where Name = ?");
        statement.setString(1, name);
        final ResultSet resultSet = statement.executeQuery();
        // Only the first matching row is read; when there is none, next() is false and the result
        // is null.
        final StoredFile file = resultSet.next() ? new StoredFile(name, resultSet.getBytes(1)) : null;
        resultSet.close();
        statement.close();
        return file;
      }
      catch(SQLException e) {
        ErrorLogger.log(e);
        return null;
      }
    }
  }

  /**
   * Stores the contents under the name, replacing a file of the same name.
   */
  public boolean put(String name, byte[] contents) {
    // The whole contents array goes in one statement; the return is true for any non-negative
    // result.
    return session.execute("insert or replace into StoredFile (Name, Contents) values (?, ?)", name, contents) >= 0;
  }

  private final DatabaseSession session;
}
