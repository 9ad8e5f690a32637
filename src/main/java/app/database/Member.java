/*
 * Bean for one team member row.
 */
package app.database;

/**
 * A UxMember row: a team member with name, time of the last change and avatar.
 */
public class Member extends Item
{
   private String name;
   /**
    * Time of the member's last change as a long.
    */
   private long modifiedAt;
   /**
    * The member's avatar, kept as a string.
    */
   private String avatar;

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public long getModifiedAt()
   {
      return modifiedAt;
   }

   public void setModifiedAt(long modifiedAt)
   {
      this.modifiedAt = modifiedAt;
   }

   public String getAvatar()
   {
      return avatar;
   }

   public void setAvatar(String avatar)
   {
      this.avatar = avatar;
   }
}
