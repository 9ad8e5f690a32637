/*
 * Base for the column positions that a DAO's mapColumns fills. It keeps the DAO that made it, and
 * subclasses add one int per column.
 */
package app.database;

/**
 * The result-set positions of a table's columns, filled by the DAO's mapColumns.
 */
class ColumnDefinition
{
   final DaoSupport dao;

   ColumnDefinition(DaoSupport dao)
   {
      this.dao = dao;
   }
}
