/*
 * Tests the member and follower data-access objects against a fresh session stored in a per-test
 * temporary directory. Each test opens its own SessionContext and inserts members through the
 * member helper, then checks selection state, listener notifications and follower links. The
 * helper asserts that every insert succeeds, so a broken insert fails during setup instead of at a
 * later lookup.
 */
package app.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.events.ChangeListener;
import app.tracking.RecordTracker;

class TeamDaoTest {
    /**
     * JUnit creates and deletes this directory for each test, so every session file starts empty
     * and no stored rows are shared between tests.
     */
    @TempDir
    File dir;

    /**
     * Each call wraps a new session on the same file name inside the per-test directory and
     * returns its own context.
     */
    SessionContext open() {
        return new SessionContext(DatabaseSession.open(new File(dir, "p.vpp"), false, true));
    }

    /**
     * Returns the inserted member so the test can read the vpId it received; the server id and the
     * vpId are different values.
     */
    Member member(MemberDao dao, Integer serverId, String name) {
        Member member = new Member();
        member.setId(serverId);
        member.setName(name);
        assertTrue(dao.insert(member));
        return member;
    }

    /**
     * Collects names in array order, so list assertions also check the order the DAO returns.
     */
    List<String> names(Member[] members) {
        List<String> names = new ArrayList<String>();
        for (Member m : members)
            names.add(m.getName());
        return names;
    }

    @Test
    void selectedMembersAreToldOnceAndLeftOutOfTheUnselected() {
        MemberDao dao = open().getMemberDao();
        member(dao, 30, "zoe");
        Member bob = member(dao, 10, "Bob");
        member(dao, 20, "alice");
        List<String> heard = new ArrayList<String>();
        RecordTracker tracker = new RecordTracker();
        tracker.addListener(new ChangeListener() {
            public void onSelected(Integer vpId) {
                heard.add("+" + vpId);
            }

            public void onDeselected(Integer vpId) {
                heard.add("-" + vpId);
            }
        });

        // Selecting the same member twice reports a change only the first time, so the listener
        // should hear one event, not two.
        assertTrue(dao.selectMember(bob.getVpId(), tracker));
        assertFalse(dao.selectMember(bob.getVpId(), tracker));
        // The expected order is by name ignoring case (alice, Bob, zoe), not insertion order (zoe,
        // Bob, alice) and not server ids (30, 10, 20).
        assertEquals(List.of("alice", "Bob", "zoe"), names(dao.loadMembers(true)));
        assertEquals(List.of("alice", "zoe"), names(dao.getUnselectedMembers()));
        assertTrue(dao.deselectMember(bob.getVpId(), tracker));
        assertFalse(dao.deselectMember(bob.getVpId(), tracker));
        // Exactly one '+' event followed by one '-' event shows that the repeated select and
        // deselect calls stayed silent.
        assertEquals(List.of("+" + bob.getVpId(), "-" + bob.getVpId()), heard);
    }

    @Test
    void membersFollowAndUnfollowAUserStory() {
        SessionContext context = open();
        Member ann = member(context.getMemberDao(), 1, "ann");
        Member ben = member(context.getMemberDao(), 2, "ben");
        // The story is identified by the number 4, which the lookups below pass as the user story
        // id.
        TagRef story = new TagRef(null, 4, null, "Pay", null);
        FollowerDao dao = context.getFollowerDao();

        assertTrue(dao.addFollower(story, ann));
        assertTrue(dao.addFollower(story, ben));
        assertEquals(2, dao.findByUserStory(4).length);
        assertEquals(ben.getVpId(), dao.findByUserAndMember(4, ben.getVpId()).getMemberVpId());

        assertTrue(dao.removeFollower(story, ann));
        assertNull(dao.findByUserAndMember(4, ann.getVpId()));
        assertEquals(1, dao.findByMember(ben.getVpId()).length);
        // Removing a follower that is already gone returns false.
        assertFalse(dao.removeFollower(story, ann));
    }
}
