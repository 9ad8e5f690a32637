package app.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FollowerSetProviderTest {

    @TempDir
    File dir;

    @Test
    void theFollowersOfAStoryAndTheStoriesAMemberFollowsComeFromTheFollowerRecords() {
        SessionContext context = new SessionContext(DatabaseSession.open(new File(dir, "p.vpp"), false, true));
        DatabaseSession db = context.getDatabase();
        db.execute("insert into UxUserStory (VpId, Name) values (?, ?)", 1, "Pay by card");
        db.execute("insert into UxUserStory (VpId, Name) values (?, ?)", 2, "Refund");
        db.execute("insert into UxUserStory (VpId, Name) values (?, ?)", 3, "Invoice");
        db.execute("insert into UxFollower (UserStoryVpId, MemberVpId) values (?, ?)", 1, 7);
        db.execute("insert into UxFollower (UserStoryVpId, MemberVpId) values (?, ?)", 3, 7);
        db.execute("insert into UxFollower (UserStoryVpId, MemberVpId) values (?, ?)", 2, 8);
        FollowerSetProvider provider = new FollowerSetProvider(context);

        FollowerSet followed = provider.loadFollowers(null, 7);
        assertEquals("Pay by card\nInvoice\n", FollowerJobs.describe(followed));
        assertTrue(provider.loadFollowers(2, 8).isFollowing());
        assertFalse(provider.loadFollowers(2, 7).isFollowing());
        assertEquals(3, provider.loadFollowers(null, null).getTagRefs().length);
    }
}
