/*
 * Immutable result of a follower lookup: the story and member it was asked for, plus the user
 * stories that member follows.
 */
package app.database;

/**
 * The user stories that a member follows, as found for one user story and one member: the
 * explicit follower records of the project file.
 */
public class FollowerSet
{
   private final Integer userStoryVpId;
   private final Integer memberVpId;
   private final TagRef[] tagRefs;

   public FollowerSet(Integer userStoryVpId, Integer memberVpId, TagRef[] tagRefs)
   {
      this.userStoryVpId = userStoryVpId;
      this.memberVpId = memberVpId;
      this.tagRefs = tagRefs;
   }

   public Integer getUserStoryVpId()
   {
      return userStoryVpId;
   }

   public Integer getMemberVpId()
   {
      return memberVpId;
   }

   /** The user stories followed. */
   public TagRef[] getTagRefs()
   {
      return tagRefs;
   }

   /** Whether the user story of the set is among those followed. */
   public boolean isFollowing()
   {
      // Refs with a null VpId never match, and a set made with a null user story id always answers
      // false.
      for (TagRef ref : tagRefs) {
         if (ref.getVpId() != null && ref.getVpId().equals(userStoryVpId))
            return true;
      }
      return false;
   }
}
