/*
 * Base DAO for link tables whose rows have no own key. Subclasses name the key columns and bind
 * parameters, and rows are written only by insertRow and deleteRow.
 */
package app.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DAO of a link table: rows are identified by their key columns and are only inserted and
 * deleted.
 */
public abstract class RelationDao extends DaoSupport
{
   protected RelationDao(SessionContext context)
   {
      super(context);
   }

   protected abstract String[] getKeyColumns();

   protected abstract void bindInsert(Row row, PreparedStatement st) throws SQLException;

   protected abstract void bindUpdate(Row row, PreparedStatement st) throws SQLException;

   @Override
   protected abstract Row readRowAsItem(ColumnDefinition column, ResultSet rs) throws SQLException;

   /**
    * Inserts the row; false when the insert fails.
    */
   protected boolean insertRow(Row row)
   {
      // executeUpdate returns the affected row count; any count above zero means the insert took
      // effect.
      return executeUpdate(getInsertSql(), st -> bindInsert(row, st)) > 0;
   }

   /**
    * Deletes the row with the same key values (bound in insert order); false when none was
    * deleted.
    */
   protected boolean deleteRow(Row row)
   {
      String[] keys = getKeyColumns();
      StringBuilder sql = new StringBuilder("delete from " + getTableName() + " where ");
      // Builds one equality per key column joined by "and"; for example, keys A and B give "delete
      // from T where A = ? and B = ?".
      for (int i = 0; i < keys.length; i++) {
         if (i > 0)
            sql.append(" and ");
         sql.append(keys[i]).append(" = ?");
      }
      // Parameters come from bindInsert, so its first bound values must be the key values in the
      // order of getKeyColumns.
      return executeUpdate(sql.toString(), st -> bindInsert(row, st)) > 0;
   }
}
