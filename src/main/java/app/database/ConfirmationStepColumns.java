/*
 * Holds the result-set positions of the confirmation step columns, set by
 * ConfirmationStepDao.mapColumns and read back by its readRow and addColumns.
 */
package app.database;

class ConfirmationStepColumns extends ColumnDefinition
{
   final ConfirmationStepDao owner;
   public int idColumn;
   public int confirmationVpIdColumn;
   public int vpIdColumn;
   public int stepColumn;
   public int expectedResultColumn;
   public int listIndexColumn;

   ConfirmationStepColumns(ConfirmationStepDao owner)
   {
      super(owner);
      this.owner = owner;
   }
}
