/*
 * Maps UxUserStoryConfirmation rows to ConfirmationEntity on top of BaseDao. Column positions are
 * resolved once per query in mapColumns and reused by readRowAsItem for every row. Inserts and
 * updates bind their parameters in the same order as the SQL strings here, so a column change must
 * touch the SQL, the binding, mapColumns and addColumns together.
 */
package app.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DAO for UxUserStoryConfirmation rows, the confirmations that hold the steps.
 */
public final class ConfirmationDao extends BaseDao
{
   public ConfirmationDao(SessionContext context)
   {
      super(context);
   }

   public ConfirmationEntity findByVpId(Integer vpId)
   {
      // A null VpId returns null without a query.
      return (ConfirmationEntity) findItem("VpId", vpId);
   }

   /**
    * All confirmations, in the order they were added.
    */
   public ConfirmationEntity[] findAll()
   {
      // Ordered by VpId ascending. Null when the query fails.
      return (ConfirmationEntity[]) queryWhere(null, "VpId", false);
   }

   public ConfirmationEntity findById(Integer id)
   {
      return (ConfirmationEntity) findItem("Id", id);
   }

   /**
    * The first confirmation with this name, or null.
    */
   public ConfirmationEntity findByName(String name)
   {
      // The cast works because createItemArray makes a ConfirmationEntity array. When several rows
      // share the name, the one with the lowest VpId is returned.
      ConfirmationEntity[] found = (ConfirmationEntity[]) queryWhere("Name = ?", "VpId", false, name);
      return found != null && found.length > 0 ? found[0] : null;
   }

   @Override
   protected String getTableName()
   {
      return "UxUserStoryConfirmation";
   }

   @Override
   protected ColumnDefinition mapColumns(ResultSet rs) throws SQLException
   {
      // findColumn resolves columns by name, so the positions do not depend on the table's column
      // order in select *.
      ConfirmationColumns column = new ConfirmationColumns(this);
      column.idColumn = rs.findColumn("Id");
      column.userStoryVpIdColumn = rs.findColumn("UserStoryVpId");
      column.vpIdColumn = rs.findColumn("VpId");
      column.nameColumn = rs.findColumn("Name");
      return column;
   }

   @Override
   protected ConfirmationEntity readRowAsItem(ColumnDefinition column, ResultSet rs) throws SQLException
   {
      ConfirmationColumns cols = (ConfirmationColumns) column;
      ConfirmationEntity c = new ConfirmationEntity();
      c.setId(readInteger(rs, cols.idColumn));
      c.setUserStoryVpId(readInteger(rs, cols.userStoryVpIdColumn));
      c.setVpId(readInteger(rs, cols.vpIdColumn));
      c.setName(readValue(rs, cols.nameColumn));
      return c;
   }

   @Override
   protected String getInsertSql()
   {
      return "insert into UxUserStoryConfirmation (Id, UserStoryVpId, VpId, Name) values (?, ?, ?, ?)";
   }

   @Override
   protected void bindInsert(Item item, PreparedStatement st) throws SQLException
   {
      ConfirmationEntity c = (ConfirmationEntity) item;
      // The positions follow getInsertSql: Id, UserStoryVpId, VpId, Name. A null VpId binds NULL,
      // so the database assigns one and BaseDao.insert reads it back.
      bind(st, 1, c.getId());
      bind(st, 2, c.getUserStoryVpId());
      bind(st, 3, c.getVpId());
      bindNullable(st, 4, c.getName());
   }

   @Override
   protected String getUpdateSql()
   {
      return "update UxUserStoryConfirmation set Id = ?, UserStoryVpId = ?, Name = ? where VpId = ?";
   }

   @Override
   protected void bindUpdate(Item item, PreparedStatement st) throws SQLException
   {
      ConfirmationEntity c = (ConfirmationEntity) item;
      // VpId is bound last because it is the where parameter. It is the row key and is never
      // updated.
      bind(st, 1, c.getId());
      bind(st, 2, c.getUserStoryVpId());
      bindNullable(st, 3, c.getName());
      bind(st, 4, c.getVpId());
   }

   @Override
   protected void addColumns(ColumnDefinition column, ResultSet rs, app.support.ColumnSink sink, boolean reset)
   throws SQLException
   {
      ConfirmationColumns cols = (ConfirmationColumns) column;
      // Values go to the sink in column order. With reset, the key columns UserStoryVpId and VpId
      // come between Id and Name; without it, only Id and Name go.
      sink.add(readOptionalInteger(rs, cols.idColumn));
      if (reset) {
         sink.add(readOptionalInteger(rs, cols.userStoryVpIdColumn));
         sink.add(readOptionalInteger(rs, cols.vpIdColumn));
      }
      sink.add(readValue(rs, cols.nameColumn));
   }

   @Override
   protected String[] getTextColumns()
   {
      // Only Name gets case-insensitive ordering when a query orders by it with ignoreCase.
      return new String[] { "Name" };
   }

   @Override
   protected Entity[] createItemArray(int len)
   {
      // This typed array lets DaoSupport results be cast to ConfirmationEntity[].
      return new ConfirmationEntity[len];
   }

   /**
    * Holds the positions that mapColumns fills, read by readRowAsItem and addColumns.
    */
   static class ConfirmationColumns extends ColumnDefinition
   {
      int idColumn;
      int userStoryVpIdColumn;
      int vpIdColumn;
      int nameColumn;

      ConfirmationColumns(ConfirmationDao owner)
      {
         super(owner);
      }
   }
}
