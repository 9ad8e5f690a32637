/*
 * Names the rows of one ordered list for BaseDao's indexed methods, which read them in list order
 * through getItems.
 */
package app.database;

/**
 * Selects the rows that share one list: columns name the owner columns, values their values.
 */
abstract class ConfigureStatement
{
   final BaseDao dao;
   public String[] columns;
   public Object[] values;

   ConfigureStatement(BaseDao dao)
   {
      this.dao = dao;
   }

   /**
    * The rows of the list, in list order.
    */
   public abstract Entity[] getItems();
}
