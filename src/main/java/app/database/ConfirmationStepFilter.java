/*
 * Filter that ConfirmationStepDao.mapIndexByStep builds; getItems loads the steps whose
 * confirmation VpId equals values[0], where null means unattached steps.
 */
package app.database;

class ConfirmationStepFilter extends ConfigureStatement
{
   final ConfirmationStepDao owner;

   ConfirmationStepFilter(ConfirmationStepDao owner)
   {
      super(owner);
      this.owner = owner;
   }

   public ConfirmationStepEntity[] getConfirmationSteps()
   {
      ConfirmationStepEntity[] steps = owner.findByConfirmationVpId(((Integer[]) values)[0]);

      return steps;
   }

   @Override
   public Entity[] getItems()
   {
      return getConfirmationSteps();
   }
}
