/*
 * Reads and writes rows of the UxConfirmationStep table as ConfirmationStepEntity objects; each
 * step belongs to a confirmation through UserStoryConfirmationVpId and is ordered within it by
 * ConfirmationListIndex. The overridden hooks (mapColumns, readRow, the insert and update SQL with
 * their bind methods, addColumns) supply the table-specific parts to the base class.
 * attachToConfirmation, detachFromConfirmation and getMaxListIndex run their own statements
 * between beginWork and commitWork while holding the lock on the shared database object. On
 * SQLException they roll back, log, and report failure.
 */
package app.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public final class ConfirmationStepDao extends BaseDao
{
   public ConfirmationStepDao(SessionContext context)
   {
      super(context);
   }

   public final ConfirmationStepEntity[] findByConfirmationVpId(Integer confirmationVpId)
   {
      // The id is concatenated into the clause; a null id switches to "is null" because "= null"
      // matches no row in SQL.
      String where;
      if (confirmationVpId != null)
         where = "UserStoryConfirmationVpId = " + confirmationVpId;
      else
         where = "UserStoryConfirmationVpId is null";

      // Sorting on ConfirmationListIndex returns the steps in list order.
      return (ConfirmationStepEntity[]) queryWhere(where, "ConfirmationListIndex", false);
   }

   // returns -1 when the query fails
   public final int getMaxListIndex(Integer confirmationVpId)
   {
      // The read runs under the database lock inside its own unit of work. On SQLException the
      // work is rolled back, a failed rollback is logged on its own, and the original error is
      // logged as well.
      DatabaseUtils.ensureReady(database);

      synchronized (database) {
         try {
            database.beginWork();

            int r = queryMaxListIndex(confirmationVpId);

            database.commitWork();

            return r;
         } catch (SQLException e) {
            try {
               database.rollbackWork();
            } catch (SQLException e2) {
               app.support.ErrorLogger.log(e2);
            }

            app.support.ErrorLogger.log(e);

            return -1;
         }
      }
   }

   /**
    * Opens no unit of work of its own; both callers wrap it in beginWork/commitWork under the
    * database lock. Example: for a confirmation whose steps have indexes 0, 1 and 4 it returns 4.
    * For a confirmation with no steps, SQL max yields NULL, which getInt reads as 0, so an empty
    * list and a list whose top index is 0 both give 0.
    */
   private final int queryMaxListIndex(Integer confirmationVpId)
   throws SQLException
   {
      StringBuffer sql = new StringBuffer();

      sql.append("select max(ConfirmationListIndex) from UxConfirmationStep");

      if (confirmationVpId != null)
         sql.append(" where UserStoryConfirmationVpId = " + confirmationVpId);
      else
         sql.append(" where UserStoryConfirmationVpId is null");

      Statement st = database.getConnection().createStatement();
      ResultSet rs = st.executeQuery(sql.toString());

      // Stays 0 if the query returns no row at all.
      int r = 0;
      if (rs.next())
         r = rs.getInt(1);

      rs.close();
      st.close();

      return r;
   }

   /**
    * Packs the arguments for mapIndexed. The ConfirmationStepFilter's single value is
    * insertAfter's VpId, or null when insertAfter is null, which selects steps with no
    * confirmation. An InsertStatement carrying insertStep's VpId and list index is added only when
    * insertStep is given; otherwise null is passed.
    */
   public final HashMap<ConfirmationStepEntity, Integer> mapIndexByStep(
      ConfirmationStepEntity[] steps, ConfirmationEntity insertAfter, ConfirmationStepEntity insertStep)
   {
      ConfigureStatement filter = new ConfirmationStepFilter(this);
      filter.columns = new String[] { "UserStoryConfirmationVpId" };
      if (insertAfter != null)
         filter.values = new Integer[] { insertAfter.getVpId() };
      else
         filter.values = new Integer[] { null };

      InsertStatement insert = null;
      if (insertStep != null) {
         insert = new InsertStatement(this);
         insert.values = new Integer[] { insertStep.getVpId() };
         insert.listIndex = insertStep.getListIndex();
      }

      return mapIndexed(steps, "ConfirmationListIndex", filter, insert);
   }

   /**
    * Packs the arguments the same way as mapIndexByStep but with ConfirmationStepFilterAlt and
    * hands them to removeIndexed; a null insertAfterAlt passes a null insert statement.
    */
   public final boolean removeConfirmationSteps(
      ConfirmationStepEntity[] steps, ConfirmationEntity insertAfter, ConfirmationStepEntity insertAfterAlt)
   {
      ConfigureStatement filter = new ConfirmationStepFilterAlt(this);
      filter.columns = new String[] { "UserStoryConfirmationVpId" };
      if (insertAfter != null)
         filter.values = new Integer[] { insertAfter.getVpId() };
      else
         filter.values = new Integer[] { null };

      InsertStatement insert = null;
      if (insertAfterAlt != null) {
         insert = new InsertStatement(this);
         insert.values = new Integer[] { insertAfterAlt.getVpId() };
         insert.listIndex = insertAfterAlt.getListIndex();
      }

      return removeIndexed(steps, "ConfirmationListIndex", filter, insert);
   }

   /**
    * Moves step to the end of confirmation's list. The current maximum index is read and maximum
    * plus indexStep is written in the same unit of work under the same lock, so no other caller
    * locking this database object can take that index in between. Example: with indexes 0 to 3
    * present, the step gets 3 + indexStep. Both arguments must be non-null. Returns false when no
    * row has the step's VpId, or on SQLException.
    */
   public final boolean attachToConfirmation(ConfirmationEntity confirmation, ConfirmationStepEntity step)
   {
      DatabaseUtils.ensureReady(database);

      synchronized (database) {
         try {
            database.beginWork();

            int maxListIndex = queryMaxListIndex(confirmation.getVpId());
            int listIndex = maxListIndex + indexStep;

            PreparedStatement st = database.getConnection().prepareStatement(
               "update UxConfirmationStep set " +
                  "UserStoryConfirmationVpId = ?, " +
                  "ConfirmationListIndex = ? " +
               "where " +
                  "VpId = ?");

            bind(st, 1, confirmation.getVpId());
            bind(st, 2, listIndex);
            bind(st, 3, step.getVpId());

            int count = st.executeUpdate();

            st.close();

            database.commitWork();

            // The entity is changed only after the commit succeeds, so after an SQLException it
            // keeps its old confirmation and index.
            step.setConfirmationVpId(confirmation.getVpId());
            step.setListIndex(listIndex);

            return count > 0;

         } catch (SQLException e) {
            try {
               database.rollbackWork();
            } catch (SQLException e2) {
               app.support.ErrorLogger.log(e2);
            }

            app.support.ErrorLogger.log(e);

            return false;
         }
      }
   }

   /**
    * Clears the step's confirmation and sets its index to -1, first in the database and then on
    * the entity. The step's VpId must be non-null because setInt unboxes it. Returns false when no
    * row matched, or on SQLException.
    */
   public final boolean detachFromConfirmation(ConfirmationEntity confirmation, ConfirmationStepEntity step)
   {
      DatabaseUtils.ensureReady(database);

      synchronized (database) {
         try {
            database.beginWork();

            PreparedStatement st = database.getConnection().prepareStatement(
               "update UxConfirmationStep set " +
                  "UserStoryConfirmationVpId = null, " +
                  "ConfirmationListIndex = -1 " +
               "where " +
                  "VpId = ?");

            st.setInt(1, step.getVpId());

            int count = st.executeUpdate();

            st.close();

            database.commitWork();

            step.setConfirmationVpId((Integer) null);
            step.setListIndex(-1);

            return count > 0;

         } catch (SQLException e) {
            try {
               database.rollbackWork();
            } catch (SQLException e2) {
               app.support.ErrorLogger.log(e2);
            }

            app.support.ErrorLogger.log(e);

            return false;
         }
      }
   }

   protected ConfirmationStepEntity[] createArray(int len)
   {
      return new ConfirmationStepEntity[len];
   }

   @Override
   protected String getTableName()
   {
      return "UxConfirmationStep";
   }

   @Override
   protected ColumnDefinition mapColumns(ResultSet rs)
   throws SQLException
   {
      // Resolves each column position once per result set so readRow and addColumns can read by
      // index; findColumn throws SQLException if any of these six columns is absent.
      ConfirmationStepColumns column = new ConfirmationStepColumns(this);

      column.idColumn = rs.findColumn("Id");
      column.confirmationVpIdColumn = rs.findColumn("UserStoryConfirmationVpId");
      column.vpIdColumn = rs.findColumn("VpId");
      column.stepColumn = rs.findColumn("Step");
      column.expectedResultColumn = rs.findColumn("ExpectedResult");
      column.listIndexColumn = rs.findColumn("ConfirmationListIndex");

      return column;
   }

   protected ConfirmationStepEntity readRow(ColumnDefinition column, ResultSet rs)
   throws SQLException
   {
      ConfirmationStepColumns cols = (ConfirmationStepColumns) column;

      ConfirmationStepEntity s = new ConfirmationStepEntity();

      s.setId( readInteger(rs, cols.idColumn) );
      s.setConfirmationVpId( readInteger(rs, cols.confirmationVpIdColumn) );
      s.setVpId( readInteger(rs, cols.vpIdColumn) );
      s.setStep( readValue(rs, cols.stepColumn) );
      s.setExpectedResult( readValue(rs, cols.expectedResultColumn) );
      // intValue() unboxes, so a null from readInteger for ConfirmationListIndex throws
      // NullPointerException here.
      s.setListIndex( readInteger(rs, cols.listIndexColumn).intValue() );

      return s;
   }

   @Override
   protected String getInsertSql()
   {
      // The column order here must match the parameter positions 1 to 6 in bindInsertStep.
      return "insert into UxConfirmationStep (" +
         "Id, UserStoryConfirmationVpId, VpId, " +
         "Step, ExpectedResult, ConfirmationListIndex" +
      ") values (?, ?, ?, ?, ?, ?)";
   }

   protected void bindInsertStep(ConfirmationStepEntity step, PreparedStatement st)
   throws SQLException
   {
      bind(st, 1, step.getId());
      bind(st, 2, step.getConfirmationVpId());
      bind(st, 3, step.getVpId());
      bindNullable(st, 4, step.getStep());
      bindNullable(st, 5, step.getExpectedResult());
      bind(st, 6, step.getListIndex());
   }

   @Override
   protected String getUpdateSql()
   {
      // VpId is the row key: it is matched in the where clause and never changed, so it binds
      // last, as parameter 6.
      return "update UxConfirmationStep set " +
         "Id = ?, " +
         "UserStoryConfirmationVpId = ?, " +
         "Step = ?, " +
         "ExpectedResult = ?, " +
         "ConfirmationListIndex = ? " +
      "where VpId = ?";
   }

   protected void bindUpdateStep(ConfirmationStepEntity step, PreparedStatement st)
   throws SQLException
   {
      bind(st, 1, step.getId());
      bind(st, 2, step.getConfirmationVpId());
      bindNullable(st, 3, step.getStep());
      bindNullable(st, 4, step.getExpectedResult());
      bind(st, 5, step.getListIndex());
      bind(st, 6, step.getVpId());
   }

   /**
    * Emits Id, then ConfirmationVpId and VpId only when reset is true, then Step, ExpectedResult
    * and list index. The sink therefore receives 4 values without reset and 6 with it.
    */
   @Override
   protected void addColumns(
      ColumnDefinition column, ResultSet rs, app.support.ColumnSink sink, boolean reset)
   throws SQLException
   {
      ConfirmationStepColumns cols = (ConfirmationStepColumns) column;

      sink.add( readOptionalInteger(rs, cols.idColumn) );

      if (reset) {
         sink.add( readOptionalInteger(rs, cols.confirmationVpIdColumn) );
         sink.add( readOptionalInteger(rs, cols.vpIdColumn) );
      }

      sink.add( readValue(rs, cols.stepColumn) );
      sink.add( readValue(rs, cols.expectedResultColumn) );
      sink.add( readNumber(rs, cols.listIndexColumn) );
   }

   @Override
   protected String[] getTextColumns()
   {
      return new String[] { "Step", "ExpectedResult" };
   }

   /**
    * The item must be a ConfirmationStepEntity, or the cast throws ClassCastException; the same
    * holds for bindUpdate.
    */
   @Override
   protected void bindInsert(Item item, PreparedStatement st)
   throws SQLException
   {
      bindInsertStep((ConfirmationStepEntity) item, st);
   }

   @Override
   protected void bindUpdate(Item item, PreparedStatement st)
   throws SQLException
   {
      bindUpdateStep((ConfirmationStepEntity) item, st);
   }

   @Override
   protected Item readRowAsItem(ColumnDefinition column, ResultSet rs)
   throws SQLException
   {
      return readRow(column, rs);
   }

   /**
    * Returns an array whose runtime type is ConfirmationStepEntity[].
    */
   @Override
   protected Entity[] createItemArray(int len)
   {
      return createArray(len);
   }

   /**
    * The step with this server id, or null.
    */
   public final ConfirmationStepEntity findById(Integer id)
   {
      return (ConfirmationStepEntity) findItem("Id", id);
   }

   /**
    * The step with this local key, or null.
    */
   public final ConfirmationStepEntity findByVpId(Integer vpId)
   {
      return (ConfirmationStepEntity) findItem("VpId", vpId);
   }
}
