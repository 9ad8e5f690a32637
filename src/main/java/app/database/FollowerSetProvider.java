/*
 * Loads the tag refs stored for an offset id and entity id through the session's TagRefDao, and
 * wraps them with both ids in a FollowerSet. Holds no state besides the context.
 */
package app.database;

public class FollowerSetProvider
{
   private final SessionContext appContext;

   public FollowerSetProvider(SessionContext appContext)
   {
      this.appContext = appContext;
   }

   private SessionContext getContext()
   {
      return appContext;
   }

   public FollowerSet loadFollowers(Integer offsetId, Integer entityId)
   {
      TagRefDao tagRefDao = getContext().getTagRefDao();
      TagRef[] explicitTagRefs = tagRefDao.findTagRefs(offsetId, entityId);

      return new FollowerSet(offsetId, entityId, explicitTagRefs);
   }
}
