/*
 * Holds one UxConfirmationStep row: its confirmation's VpId, the step and expected-result texts,
 * and the position in the confirmation's list. It can delete itself through the session context's
 * DAOs, and the list is renumbered only after its row is gone.
 */
package app.database;

import app.sync.SyncRecord;
import app.sync.SyncTracker;

/**
 * A UxConfirmationStep row: a step of a confirmation (UserStoryConfirmationVpId) at its list
 * index, with the step text and its expected result.
 */
public class ConfirmationStepEntity extends Item implements SyncRecord
{
   public static final String FIELD_STEP = "Step";
   public static final String FIELD_EXPECTED_RESULT = "ExpectedResult";

   private Integer confirmationVpId;
   private String step;
   private String expectedResult;
   /**
    * This is an int, not an Integer, so a step built with the empty constructor has index 0.
    */
   private int listIndex;

   public ConfirmationStepEntity()
   {
   }

   /**
    * The argument order is Id, confirmation VpId, VpId, then the texts and the index; it differs
    * from the field order.
    */
   public ConfirmationStepEntity(Integer id, Integer confirmationVpId, Integer vpId, String step, String expectedResult, int listIndex)
   {
      setId(id);
      setVpId(vpId);
      this.confirmationVpId = confirmationVpId;
      this.step = step;
      this.expectedResult = expectedResult;
      this.listIndex = listIndex;
   }

   public Integer getConfirmationVpId()
   {
      return confirmationVpId;
   }

   public void setConfirmationVpId(Integer confirmationVpId)
   {
      this.confirmationVpId = confirmationVpId;
   }

   public String getStep()
   {
      return step;
   }

   public void setStep(String step)
   {
      this.step = step;
   }

   public String getExpectedResult()
   {
      return expectedResult;
   }

   public void setExpectedResult(String expectedResult)
   {
      this.expectedResult = expectedResult;
   }

   public int getListIndex()
   {
      return listIndex;
   }

   public void setListIndex(int listIndex)
   {
      this.listIndex = listIndex;
   }

   /**
    * Deletes the step's row and closes the gap it leaves in its confirmation's list.
    */
   public void delete(SessionContext context, SyncTracker tracker)
   {
      ConfirmationStepDao dao = context.getConfirmationStepDao();
      // The renumbering runs only when a row was deleted. A step with no matching VpId, or a
      // failed delete, changes nothing.
      if (dao.delete(this)) {
         // With no confirmation VpId, or none found, null is passed on as the confirmation.
         ConfirmationEntity confirmation = confirmationVpId == null ? null : context.getConfirmationDao().findByVpId(confirmationVpId);
         // The step goes in as the only element of the removed array, with null for the insert
         // argument.
         dao.removeConfirmationSteps(new ConfirmationStepEntity[] { this }, confirmation, null);
      }
   }
}
