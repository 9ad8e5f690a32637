/*
 * Finds followed user stories in two steps: one query picks the distinct story keys from
 * UxFollower, then each key is loaded through the context's TagIndex. Errors are logged, and the
 * stories gathered so far are returned.
 */
package app.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.support.ErrorLogger;

/**
 * Reads the user stories (UxUserStory rows) that the follower rows of UxFollower name.
 */
public class TagRefDao
{
   private final SessionContext context;

   TagRefDao(SessionContext context)
   {
      this.context = context;
   }

   /**
    * The user stories followed, as UxFollower records them, limited to the user story of
    * userStoryVpId and to the member of memberVpId; a null id does not limit.
    */
   public TagRef[] findTagRefs(Integer userStoryVpId, Integer memberVpId)
   {
      List<TagRef> refs = new ArrayList<TagRef>();
      // Each filter is bound twice, so a null value makes "? is null" true and drops that filter.
      // For example, (null, 3) lists every story member 3 follows, and (5, null) gives story 5 if
      // anyone follows it. distinct lists a story with several followers only once.
      String sql = "select distinct UserStoryVpId from UxFollower where (? is null or UserStoryVpId = ?)"
            + " and (? is null or MemberVpId = ?) order by UserStoryVpId";
      try (PreparedStatement statement = this.context.getDatabase().getConnection().prepareStatement(sql)) {
         statement.setObject(1, userStoryVpId);
         statement.setObject(2, userStoryVpId);
         statement.setObject(3, memberVpId);
         statement.setObject(4, memberVpId);
         ResultSet rs = statement.executeQuery();
         while (rs.next()) {
            TagRef ref = this.context.getTagIndex().getByVpId(rs.getInt(1));
            // Follower rows whose story has no UxUserStory row are skipped.
            if (ref != null)
               refs.add(ref);
         }
      }
      catch (SQLException e) {
         ErrorLogger.log(e);
      }
      return refs.toArray(new TagRef[refs.size()]);
   }
}
