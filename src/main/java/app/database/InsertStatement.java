/*
 * Position holder for inserting rows into a list before an existing row.
 */
package app.database;

/**
 * The row before which new rows go: values holds its VpId, listIndex its list index.
 */
class InsertStatement
{
   final BaseDao dao;
   public Integer[] values;
   /**
    * The list index of that row.
    */
   public int listIndex;

   InsertStatement(BaseDao dao)
   {
      this.dao = dao;
   }
}
