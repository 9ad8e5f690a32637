/*
 * Holds the two result-set positions that FollowerDao.mapColumns finds for readRow and addColumns.
 */
package app.database;

class FollowerColumns extends ColumnDefinition
{
   final FollowerDao owner;
   public int userStoryVpIdColumn;
   public int memberVpIdColumn;

   FollowerColumns(FollowerDao owner)
   {
      super(owner);
      this.owner = owner;
   }
}
