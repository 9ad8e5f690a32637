/*
 * Holds the result-set positions of the five UxMember columns, set by MemberDao.mapColumns and
 * used by readRow and addColumns.
 */
package app.database;

class MemberColumns extends ColumnDefinition
{
   final MemberDao owner;
   public int idColumn;
   public int vpIdColumn;
   public int nameColumn;
   public int modifiedAtColumn;
   public int avatarColumn;

   MemberColumns(MemberDao owner)
   {
      super(owner);
      this.owner = owner;
   }
}
