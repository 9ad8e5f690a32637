/*
 * Holds one UxUserStoryConfirmation row. Id and VpId come from Item; UserStoryVpId and Name are
 * kept here.
 */
package app.database;

/**
 * A UxUserStoryConfirmation row.
 */
public class ConfirmationEntity extends Item
{
   private Integer userStoryVpId;
   private String name;

   public Integer getUserStoryVpId()
   {
      return userStoryVpId;
   }

   public void setUserStoryVpId(Integer userStoryVpId)
   {
      this.userStoryVpId = userStoryVpId;
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }
}
