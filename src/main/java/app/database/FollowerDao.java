/*
 * Stores follower links between a user story and a member in UxFollower as RenameAction rows,
 * keyed by the pair UserStoryVpId and MemberVpId. The finders build where clauses from one or both
 * ids, using "is null" for null ids. Adding and removing pass a freshly built pair to insertRow
 * and deleteRow. Rows have no update path: getUpdateSql, bindUpdateFollower and getTextColumns
 * throw UnsupportedOperationException.
 */
package app.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class FollowerDao extends RelationDao
{
   public FollowerDao(SessionContext context)
   {
      super(context);
   }

   /**
    * Example: ids 7 and null give "(UserStoryVpId = 7 and MemberVpId is null)". Returns the first
    * matching row, or null when none match; no sort column is given, so when several rows match,
    * which one comes first is not set here.
    */
   public final RenameAction findByUserAndMember(Integer userStoryVpId, Integer memberVpId)
   {
      String where;

      if (userStoryVpId != null)
         where = "(UserStoryVpId = " + userStoryVpId;
      else
         where = "(UserStoryVpId is null";

      if (memberVpId != null)
         where = where + " and MemberVpId = " + memberVpId + ")";
      else
         where = where + " and MemberVpId is null)";

      RenameAction[] list = (RenameAction[]) queryWhere(where, null, false);

      if (list.length > 0) return list[0];

      return null;
   }

   public final RenameAction[] findByUserStory(Integer userStoryVpId)
   {
      String where;

      if (userStoryVpId != null)
         where = "UserStoryVpId = " + userStoryVpId;
      else
         where = "UserStoryVpId is null";

      return (RenameAction[]) queryWhere(where, null, false);
   }

   public final RenameAction[] findByMember(Integer memberVpId)
   {
      String where;

      if (memberVpId != null)
         where = "MemberVpId = " + memberVpId;
      else
         where = "MemberVpId is null";

      return (RenameAction[]) queryWhere(where, null, false);
   }

   /**
    * Builds the link from the two VpIds, so both arguments must be non-null; the result is
    * whatever insertRow reports.
    */
   public final boolean addFollower(TagRef userStory, Member member)
   {
      RenameAction follower = new RenameAction(userStory.getVpId(), member.getVpId());

      return insertRow(follower);
   }

   /**
    * Builds the same pair as addFollower and passes it to deleteRow, so both arguments must be
    * non-null.
    */
   public final boolean removeFollower(TagRef userStory, Member member)
   {
      RenameAction follower = new RenameAction(userStory.getVpId(), member.getVpId());

      return deleteRow(follower);
   }

   protected RenameAction[] createArray(int len)
   {
      return new RenameAction[len];
   }

   @Override
   protected String getTableName()
   {
      return "UxFollower";
   }

   @Override
   protected String[] getKeyColumns()
   {
      // The two ids together identify a row, as the table has no separate Id column.
      return new String[] { "UserStoryVpId", "MemberVpId" };
   }

   @Override
   protected ColumnDefinition mapColumns(ResultSet rs)
   throws SQLException
   {
      FollowerColumns column = new FollowerColumns(this);

      column.userStoryVpIdColumn = rs.findColumn("UserStoryVpId");
      column.memberVpIdColumn = rs.findColumn("MemberVpId");

      return column;
   }

   protected RenameAction readRow(ColumnDefinition column, ResultSet rs)
   throws SQLException
   {
      FollowerColumns cols = (FollowerColumns) column;

      RenameAction f = new RenameAction();

      f.setUserStoryVpId( readInteger(rs, cols.userStoryVpIdColumn) );
      f.setMemberVpId( readInteger(rs, cols.memberVpIdColumn) );

      return f;
   }

   @Override
   protected String getInsertSql()
   {
      return "insert into UxFollower (" +
         "UserStoryVpId, MemberVpId" +
      ") values (?, ?)";
   }

   protected void bindInsertFollower(RenameAction follower, PreparedStatement st)
   throws SQLException
   {
      bind(st, 1, follower.getUserStoryVpId());
      bind(st, 2, follower.getMemberVpId());
   }

   @Override
   protected String getUpdateSql()
   {
      throw new UnsupportedOperationException();
   }

   protected void bindUpdateFollower(RenameAction follower, PreparedStatement st)
   throws SQLException
   {
      throw new UnsupportedOperationException();
   }

   /**
    * Adds nothing when reset is false, and the two ids when it is true.
    */
   @Override
   protected void addColumns(
      ColumnDefinition column, ResultSet rs, app.support.ColumnSink sink, boolean reset)
   throws SQLException
   {
      FollowerColumns cols = (FollowerColumns) column;

      if (reset) {
         sink.add( readOptionalInteger(rs, cols.userStoryVpIdColumn) );
         sink.add( readOptionalInteger(rs, cols.memberVpIdColumn) );
      }
   }

   @Override
   protected String[] getTextColumns()
   {
      throw new UnsupportedOperationException();
   }

   /**
    * The row must be a RenameAction, or the cast throws ClassCastException.
    */
   @Override
   protected void bindInsert(Row follower, PreparedStatement st)
   throws SQLException
   {
      bindInsertFollower((RenameAction) follower, st);
   }

   /**
    * Always ends in UnsupportedOperationException through bindUpdateFollower.
    */
   @Override
   protected void bindUpdate(Row follower, PreparedStatement st)
   throws SQLException
   {
      bindUpdateFollower((RenameAction) follower, st);
   }

   @Override
   protected Row readRowAsItem(ColumnDefinition column, ResultSet rs)
   throws SQLException
   {
      return readRow(column, rs);
   }

   @Override
   protected Entity[] createItemArray(int len)
   {
      return createArray(len);
   }
}
