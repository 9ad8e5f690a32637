/*
 * Builds and runs the SQL for the DAOs of one database session. Queries concatenate the table,
 * where and order fragments and bind values by position. Rows become entities through the
 * subclass's mapColumns, readRowAsItem and createItemArray. Every statement runs while holding the
 * session's monitor, the same one the session's synchronized methods use. Failures are logged and
 * reported as null or -1, never thrown.
 */
package app.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;

import app.support.ErrorLogger;

/**
 * What BaseDao (rows with Id and VpId) and RelationDao (link rows) share: the session, queries
 * and the reading and binding of column values.
 */
abstract class DaoSupport
{
   protected final SessionContext context;
   /**
    * This is the session from the context, taken once at construction; it serves as both the
    * connection source and the lock.
    */
   protected final DatabaseSession database;

   protected DaoSupport(SessionContext context)
   {
      this.context = context;
      this.database = context.getDatabase();
   }

   protected abstract String getTableName();

   protected abstract ColumnDefinition mapColumns(ResultSet rs) throws SQLException;

   protected abstract String getInsertSql();

   protected abstract String getUpdateSql();

   protected abstract void addColumns(ColumnDefinition column, ResultSet rs, app.support.ColumnSink sink, boolean reset)
   throws SQLException;

   protected abstract String[] getTextColumns();

   protected abstract Entity readRowAsItem(ColumnDefinition column, ResultSet rs) throws SQLException;

   protected abstract Entity[] createItemArray(int len);

   /**
    * Returns the rows matching where (all rows when null), ordered by orderBy when given; with
    * ignoreCase, a text column is ordered without regard to case. Returns null when the query
    * fails.
    */
   protected Entity[] queryWhere(String where, String orderBy, boolean ignoreCase)
   {
      // An empty values array means the where clause must have no ? parameters.
      return queryWhere(where, orderBy, ignoreCase, new Object[0]);
   }

   /**
    * Same as queryWhere, with the values bound to the where clause's ? parameters in order.
    */
   protected Entity[] queryWhere(String where, String orderBy, boolean ignoreCase, Object... values)
   {
      String sql = "select * from " + getTableName();
      if (where != null)
         sql += " where " + where;
      if (orderBy != null) {
         sql += " order by " + orderBy;
         // Collation applies only when orderBy is exactly one of the text columns. For example,
         // "Name" with ignoreCase adds "order by Name collate nocase", while "Name desc" or a
         // non-text column is ordered as stored.
         if (ignoreCase && Arrays.asList(getTextColumns()).contains(orderBy))
            sql += " collate nocase";
      }

      DatabaseUtils.ensureReady(database);
      // where and orderBy are put into the SQL as given; only the values are bound as parameters.
      synchronized (database) {
         try {
            PreparedStatement st = database.getConnection().prepareStatement(sql);
            for (int i = 0; i < values.length; i++)
               st.setObject(i + 1, values[i]);
            ResultSet rs = st.executeQuery();
            ArrayList<Entity> list = new ArrayList<Entity>();
            ColumnDefinition column = null;
            while (rs.next()) {
               // Positions are mapped from the first row and reused for the rest. An empty result
               // never calls mapColumns and gives an empty array.
               if (column == null)
                  column = mapColumns(rs);
               list.add(readRowAsItem(column, rs));
            }
            rs.close();
            st.close();
            // The array comes from createItemArray, so its runtime type is the subclass's entity
            // array and callers can cast it.
            return list.toArray(createItemArray(list.size()));
         } catch (SQLException e) {
            ErrorLogger.log(e);
            return null;
         }
      }
   }

   /**
    * The first row matching where, or null.
    */
   protected Entity queryFirst(String where, Object... values)
   {
      Entity[] list = queryWhere(where, null, false, values);
      // A failed query (null) and no match both give null.
      return list != null && list.length > 0 ? list[0] : null;
   }

   /**
    * Runs an insert, update or delete with its values bound by the given binder; returns the
    * number of rows changed, or -1 when it fails.
    */
   protected int executeUpdate(String sql, Binder binder)
   {
      DatabaseUtils.ensureReady(database);
      synchronized (database) {
         try {
            PreparedStatement st = database.getConnection().prepareStatement(sql);
            binder.bind(st);
            // This is the number of rows changed. Callers compare it with 0, so the -1 for a
            // failure counts as nothing changed.
            int count = st.executeUpdate();
            st.close();
            return count;
         } catch (SQLException e) {
            ErrorLogger.log(e);
            return -1;
         }
      }
   }

   /**
    * Lets callers bind parameters with a lambda; an SQLException thrown there is caught and logged
    * by executeUpdate.
    */
   interface Binder
   {
      void bind(PreparedStatement st) throws SQLException;
   }

   protected Integer readInteger(ResultSet rs, int column) throws SQLException
   {
      // getInt gives 0 for NULL; wasNull tells a stored 0 from a NULL, which becomes null.
      int value = rs.getInt(column);
      return rs.wasNull() ? null : Integer.valueOf(value);
   }

   protected Integer readOptionalInteger(ResultSet rs, int column) throws SQLException
   {
      // This gives the same value as readInteger, a NULL column included.
      return readInteger(rs, column);
   }

   protected Long readNumber(ResultSet rs, int column) throws SQLException
   {
      long value = rs.getLong(column);
      return rs.wasNull() ? null : Long.valueOf(value);
   }

   protected String readValue(ResultSet rs, int column) throws SQLException
   {
      return rs.getString(column);
   }

   protected void bind(PreparedStatement st, int index, Integer value) throws SQLException
   {
      // A null Integer is bound as an SQL NULL of integer type instead of being unboxed.
      if (value == null)
         st.setNull(index, Types.INTEGER);
      else
         st.setInt(index, value.intValue());
   }

   protected void bind(PreparedStatement st, int index, int value) throws SQLException
   {
      st.setInt(index, value);
   }

   protected void bind(PreparedStatement st, int index, long value) throws SQLException
   {
      st.setLong(index, value);
   }

   protected void bind(PreparedStatement st, int index, String value) throws SQLException
   {
      st.setString(index, value);
   }

   protected void bindNullable(PreparedStatement st, int index, String value) throws SQLException
   {
      if (value == null)
         st.setNull(index, Types.VARCHAR);
      else
         st.setString(index, value);
   }
}
