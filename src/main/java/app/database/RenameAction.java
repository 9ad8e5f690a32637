/*
 * Holds the two key columns of one follower row as nullable Integers. The no-argument constructor
 * leaves both keys null so they can be filled through the setters.
 */
package app.database;

/**
 * A UxFollower row: the member (MemberVpId) who follows the user story (UserStoryVpId).
 */
public class RenameAction extends Row
{
   private Integer userStoryVpId;
   private Integer memberVpId;

   public RenameAction()
   {
   }

   /**
    * Takes the user story's key first and the member's key second, and either may be null.
    */
   public RenameAction(Integer userStoryVpId, Integer memberVpId)
   {
      this.userStoryVpId = userStoryVpId;
      this.memberVpId = memberVpId;
   }

   public Integer getUserStoryVpId()
   {
      return userStoryVpId;
   }

   public void setUserStoryVpId(Integer userStoryVpId)
   {
      this.userStoryVpId = userStoryVpId;
   }

   public Integer getMemberVpId()
   {
      return memberVpId;
   }

   public void setMemberVpId(Integer memberVpId)
   {
      this.memberVpId = memberVpId;
   }
}
