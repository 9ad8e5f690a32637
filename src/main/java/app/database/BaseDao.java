/*
 * Base for tables keyed by VpId. Each write runs on the session's single connection while holding
 * the session's monitor. Subclasses supply the SQL and the binding, and the paths rest on
 * DaoSupport's queries and executeUpdate. The indexed methods keep a list column in order: they
 * read the rows the filter selects, drop the given items, place the items, then renumber and write
 * every other row.
 */
package app.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import app.support.ErrorLogger;

/**
 * DAO of a table whose rows have a server id (Id) and a local autoincrement key (VpId). Rows are
 * found, updated and deleted by VpId; an insert without VpId takes the key the database gives.
 */
public abstract class BaseDao extends DaoSupport
{
   /**
    * The distance between the list indexes of neighbouring rows.
    */
   public static final int indexStep = 1;

   protected BaseDao(SessionContext context)
   {
      super(context);
   }

   protected abstract void bindInsert(Item item, PreparedStatement st) throws SQLException;

   protected abstract void bindUpdate(Item item, PreparedStatement st) throws SQLException;

   @Override
   protected abstract Item readRowAsItem(ColumnDefinition column, ResultSet rs) throws SQLException;

   /**
    * Inserts the row; when it has no VpId yet, the generated one is set on it. Returns false when
    * the insert fails.
    */
   public boolean insert(Item item)
   {
      // The lock is held from the insert through the key query. That keeps another write on the
      // same session from landing between them and changing last_insert_rowid.
      DatabaseUtils.ensureReady(database);
      synchronized (database) {
         try {
            PreparedStatement st = database.getConnection().prepareStatement(getInsertSql());
            bindInsert(item, st);
            st.executeUpdate();
            st.close();
            // An item that already had a VpId keeps it; only a missing one is read back.
            if (item.getVpId() == null) {
               Statement key = database.getConnection().createStatement();
               // last_insert_rowid is per connection, and this is the same connection that just
               // inserted, so it returns this row's key.
               ResultSet rs = key.executeQuery("select last_insert_rowid()");
               if (rs.next())
                  item.setVpId(rs.getInt(1));
               rs.close();
               key.close();
            }
            return true;
         } catch (SQLException e) {
            ErrorLogger.log(e);
            return false;
         }
      }
   }

   /**
    * Writes the row's values to the row with its VpId; false when no row was changed.
    */
   public boolean update(Item item)
   {
      // executeUpdate gives -1 on failure and 0 when no row has this VpId, so both end as false.
      return executeUpdate(getUpdateSql(), st -> bindUpdate(item, st)) > 0;
   }

   /**
    * Deletes the row with the item's VpId; false when no row was deleted.
    */
   public boolean delete(Item item)
   {
      // The item's VpId is the only criterion. An item whose VpId is null is bound as NULL,
      // matches no row and gives false.
      return executeUpdate("delete from " + getTableName() + " where VpId = ?", st -> bind(st, 1, item.getVpId())) > 0;
   }

   protected Item findItem(String column, Integer value)
   {
      // A null key returns null without running a query.
      if (value == null)
         return null;
      return (Item) queryFirst(column + " = ?", value);
   }

   /**
    * Places the items in the list that the filter selects: before the row that insert names, or
    * at the end. The other rows of the list are renumbered in steps of indexStep and written;
    * the items' new indexes are returned, the items themselves are not written.
    */
   protected <T extends Item> HashMap<T, Integer> mapIndexed(T[] items, String indexColumn, ConfigureStatement filter, InsertStatement insert)
   {
      // Rows that share a VpId with a given item are left out, so moving an item within its own
      // list does not count it twice.
      ArrayList<Item> list = listWithout(filter, items);
      int position = list.size();
      if (insert != null) {
         for (int i = 0; i < list.size(); i++) {
            // When several rows match, the last one wins. A null first value or an unknown VpId
            // leaves the position at the end.
            if (insert.values[0] != null && insert.values[0].equals(list.get(i).getVpId()))
               position = i;
         }
      }
      // The items go in as a block, in array order, starting at the position.
      for (int i = 0; i < items.length; i++)
         list.add(position + i, items[i]);

      HashMap<T, Integer> indexes = new HashMap<T, Integer>();
      for (T item : items)
         indexes.put(item, (list.indexOf(item) + 1) * indexStep);
      // The items leave the list again because their indexes go back to the caller and are not
      // written here. The list keeps only the rows whose rows are updated.
      list.removeAll(indexes.keySet());
      // Null signals a failed write. Some rows may already have been written by then.
      return writeIndexes(list, indexColumn, indexes) ? indexes : null;
   }

   /**
    * Takes the items out of the list that the filter selects and renumbers the rows that stay.
    */
   protected boolean removeIndexed(Item[] items, String indexColumn, ConfigureStatement filter, InsertStatement insert)
   {
      // The rows that stay are numbered 1, 2, 3 in list order with no skips, because the skipped
      // map is empty. The insert argument plays no part.
      ArrayList<Item> list = listWithout(filter, items);
      return writeIndexes(list, indexColumn, new HashMap<Item, Integer>());
   }

   private ArrayList<Item> listWithout(ConfigureStatement filter, Item[] items)
   {
      ArrayList<Item> list = new ArrayList<Item>();
      Entity[] rows = filter.getItems();
      // A filter with no rows gives an empty list, so nothing is written.
      if (rows == null)
         return list;
      for (Entity row : rows) {
         boolean given = false;
         for (Item item : items) {
            // Given items with a null VpId match no row.
            if (item.getVpId() != null && item.getVpId().equals(((Item) row).getVpId()))
               given = true;
         }
         if (!given)
            list.add((Item) row);
      }
      return list;
   }

   /**
    * Writes the index of each row of the list, counting the places the skipped items take.
    */
   private boolean writeIndexes(ArrayList<Item> list, String indexColumn, HashMap<? extends Item, Integer> skipped)
   {
      DatabaseUtils.ensureReady(database);
      synchronized (database) {
         try {
            PreparedStatement st = database.getConnection().prepareStatement(
               "update " + getTableName() + " set " + indexColumn + " = ? where VpId = ?");
            // Continuing the example with A, B, C and X at 2: A takes 1, 2 is skipped because X
            // holds it, B takes 3 and C takes 4.
            int index = 0;
            for (Item row : list) {
               index += indexStep;
               while (skipped.containsValue(index))
                  index += indexStep;
               bind(st, 1, index);
               bind(st, 2, row.getVpId());
               st.executeUpdate();
            }
            st.close();
            return true;
         } catch (SQLException e) {
            ErrorLogger.log(e);
            return false;
         }
      }
   }
}
