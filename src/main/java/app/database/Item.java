/*
 * Base for rows that carry two keys: the server's Id and the local autoincrement VpId.
 */
package app.database;

/**
 * A row with a server id (Id) and a local key (VpId, the table's autoincrement column).
 */
public abstract class Item extends Entity
{
   private Integer id;
   /**
    * Both ids are Integer, so null stands for a row the server or the file has not numbered yet.
    */
   private Integer vpId;

   public Integer getId()
   {
      return id;
   }

   public void setId(Integer id)
   {
      this.id = id;
   }

   public Integer getVpId()
   {
      return vpId;
   }

   public void setVpId(Integer vpId)
   {
      this.vpId = vpId;
   }
}
