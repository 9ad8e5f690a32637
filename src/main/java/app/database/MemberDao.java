/*
 * Reads and writes UxMember rows as Member objects and keeps, in memory only, a set of selected
 * member VpIds. selectMember and deselectMember change that set and notify the tracker's listeners
 * only when it actually changes. loadMembers queries all members sorted by Name and, when passed
 * false, drops the selected ones through filterSelected. The remaining hooks map columns, rows and
 * insert/update parameters for the base class.
 */
package app.database;

import app.events.ChangeListener;
import app.tracking.RecordTracker;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;

public final class MemberDao extends BaseDao
{
   /**
    * Lives only in this object; nothing in this class writes it to the database.
    */
   private final HashSet<Integer> selectedIds = new HashSet<Integer>();

   public MemberDao(SessionContext context)
   {
      super(context);
   }

   public boolean isSelected(Integer memberVpId)
   {
      return selectedIds.contains(memberVpId);
   }

   /**
    * Returns true only when the id was not yet selected. A repeated select returns false and fires
    * no onSelected, and tracker is read only in the changed case.
    */
   public boolean selectMember(Integer memberVpId, RecordTracker tracker)
   {
      boolean modified = selectedIds.add(memberVpId);

      if (modified) {
         ChangeListener[] listeners = tracker.getListeners();
         for (ChangeListener l: listeners)
            l.onSelected(memberVpId);
      }

      return modified;
   }

   /**
    * Mirrors selectMember: listeners get onDeselected only if the id was in the set, and a second
    * call returns false.
    */
   public boolean deselectMember(Integer memberVpId, RecordTracker tracker)
   {
      boolean modified = selectedIds.remove(memberVpId);

      if (modified) {
         ChangeListener[] listeners = tracker.getListeners();
         for (ChangeListener l: listeners)
            l.onDeselected(memberVpId);
      }

      return modified;
   }

   /**
    * Keeps the members that are not selected; a member with a null VpId is always kept. Null
    * input gives null.
    */
   private Member[] filterSelected(Member[] members)
   {
      if (members == null) return null;

      ArrayList<Member> list = new ArrayList<Member>();

      for (Member m: members) {
         Integer id = m.getVpId();
         if (id == null || !isSelected(id))
            list.add(m);
      }

      return list.toArray(new Member[list.size()]);
   }

   /**
    * Same as loadMembers(false): all members by Name, minus the selected ones.
    */
   public final Member[] getUnselectedMembers()
   {
      return loadMembers(false);
   }

   /**
    * true returns every member sorted by Name; false also drops those whose VpId is selected.
    */
   public final Member[] loadMembers(boolean selected)
   {
      Member[] members = (Member[]) queryWhere(null, "Name", true);

      return selected ? members : filterSelected(members);
   }

   protected Member[] createArray(int len)
   {
      return new Member[len];
   }

   @Override
   protected String getTableName()
   {
      return "UxMember";
   }

   @Override
   protected ColumnDefinition mapColumns(ResultSet rs)
   throws SQLException
   {
      MemberColumns column = new MemberColumns(this);

      column.idColumn = rs.findColumn("Id");
      column.vpIdColumn = rs.findColumn("VpId");
      column.nameColumn = rs.findColumn("Name");
      column.modifiedAtColumn = rs.findColumn("ModifiedAt");
      column.avatarColumn = rs.findColumn("Avatar");

      return column;
   }

   protected Member readRow(ColumnDefinition column, ResultSet rs)
   throws SQLException
   {
      MemberColumns cols = (MemberColumns) column;

      Member m = new Member();

      m.setId( readInteger(rs, cols.idColumn) );
      m.setVpId( readInteger(rs, cols.vpIdColumn) );
      m.setName( readValue(rs, cols.nameColumn) );
      // getLong reads an SQL NULL ModifiedAt as 0.
      m.setModifiedAt( rs.getLong(cols.modifiedAtColumn) );
      m.setAvatar( readValue(rs, cols.avatarColumn) );

      return m;
   }

   @Override
   protected String getInsertSql()
   {
      return "insert into UxMember (" +
         "Id, VpId, Name, ModifiedAt, Avatar" +
      ") values (?, ?, ?, ?, ?)";
   }

   /**
    * The parameter positions 1 to 5 follow the column order in getInsertSql.
    */
   protected void bindInsertMember(Member member, PreparedStatement st)
   throws SQLException
   {
      bind(st, 1, member.getId());
      bind(st, 2, member.getVpId());
      bind(st, 3, member.getName());
      bind(st, 4, member.getModifiedAt());
      bindNullable(st, 5, member.getAvatar());
   }

   @Override
   protected String getUpdateSql()
   {
      // Keyed by VpId, which binds last, as parameter 5, and is not itself updated.
      return "update UxMember set " +
         "Id = ?, " +
         "Name = ?, " +
         "ModifiedAt = ?, " +
         "Avatar = ? " +
      "where VpId = ?";
   }

   protected void bindUpdateMember(Member member, PreparedStatement st)
   throws SQLException
   {
      bind(st, 1, member.getId());
      bind(st, 2, member.getName());
      bind(st, 3, member.getModifiedAt());
      bindNullable(st, 4, member.getAvatar());
      bind(st, 5, member.getVpId());
   }

   /**
    * Emits Id, then VpId only when reset is true, then Name, ModifiedAt and Avatar: 4 values
    * without reset, 5 with it.
    */
   @Override
   protected void addColumns(
      ColumnDefinition column, ResultSet rs, app.support.ColumnSink sink, boolean reset)
   throws SQLException
   {
      MemberColumns cols = (MemberColumns) column;

      sink.add( readOptionalInteger(rs, cols.idColumn) );

      if (reset) {
         sink.add( readValue(rs, cols.vpIdColumn) );
      }

      sink.add( readValue(rs, cols.nameColumn) );
      sink.add( readNumber(rs, cols.modifiedAtColumn) );
      sink.add( readValue(rs, cols.avatarColumn) );
   }

   @Override
   protected String[] getTextColumns()
   {
      return new String[] { "Name" };
   }

   /**
    * The item must be a Member, or the cast throws ClassCastException; bindUpdate has the same
    * requirement.
    */
   @Override
   protected void bindInsert(Item item, PreparedStatement st)
   throws SQLException
   {
      bindInsertMember((Member) item, st);
   }

   @Override
   protected void bindUpdate(Item item, PreparedStatement st)
   throws SQLException
   {
      bindUpdateMember((Member) item, st);
   }

   @Override
   protected Item readRowAsItem(ColumnDefinition column, ResultSet rs)
   throws SQLException
   {
      return readRow(column, rs);
   }

   /**
    * Returns an array whose runtime type is Member[].
    */
   @Override
   protected Entity[] createItemArray(int len)
   {
      return createArray(len);
   }
}
