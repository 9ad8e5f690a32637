/*
 * Filter built by ConfirmationStepDao.removeConfirmationSteps; getItems loads, in list order, the
 * steps whose confirmation VpId equals values[0], which may be null.
 */
package app.database;

class ConfirmationStepFilterAlt extends ConfigureStatement
{
   final ConfirmationStepDao owner;

   ConfirmationStepFilterAlt(ConfirmationStepDao owner)
   {
      super(owner);
      this.owner = owner;
   }

   public ConfirmationStepEntity[] getConfirmationStepsAlt()
   {
      ConfirmationStepEntity[] steps = owner.findByConfirmationVpId(((Integer[]) values)[0]);

      return steps;
   }

   @Override
   public Entity[] getItems()
   {
      return getConfirmationStepsAlt();
   }
}
