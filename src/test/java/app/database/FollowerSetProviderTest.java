/*
 * Tests how team members follow user stories. The first test fills UxUserStory and UxFollower rows
 * directly and queries FollowerSetProvider with an optional story key and member key. The Swing
 * tests start FollowerJobs.showFollowedStories on the event thread, then poll Window.getWindows()
 * from the test thread for dialogs with a given title. Inside a found dialog they locate
 * components by recursive search and press the default button, so every dialog is answered without
 * real input.
 */
package app.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.model.ModelRepository;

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
        // Member 7 follows stories 1 and 3; member 8 follows story 2.
        db.execute("insert into UxFollower (UserStoryVpId, MemberVpId) values (?, ?)", 1, 7);
        db.execute("insert into UxFollower (UserStoryVpId, MemberVpId) values (?, ?)", 3, 7);
        db.execute("insert into UxFollower (UserStoryVpId, MemberVpId) values (?, ?)", 2, 8);
        FollowerSetProvider provider = new FollowerSetProvider(context);

        // A null story asks for every story member 7 follows; describe lists their names in story
        // order, each ending with a newline.
        FollowerSet followed = provider.loadFollowers(null, 7);
        assertEquals("Pay by card\nInvoice\n", FollowerJobs.describe(followed));
        // With both keys given, isFollowing tells whether that member follows that story.
        assertTrue(provider.loadFollowers(2, 8).isFollowing());
        assertFalse(provider.loadFollowers(2, 7).isFollowing());
        // With neither key, the set refers to all three stories.
        assertEquals(3, provider.loadFollowers(null, null).getTagRefs().length);
    }

    @Test
    void theFollowedStoriesJobOffersEachTeamMemberOnce() throws Exception {
        ModelRepository project = new ModelRepository();
        // Saving gives the project a file, which a second database session then opens.
        project.saveAs(new File(dir, "members.vpp"));
        DatabaseSession db = DatabaseSession.open(project.getFile(), false, true);
        db.execute("insert into UxMember (Name) values (?)", "ann");
        db.execute("insert into UxMember (Name) values (?)", "bob");
        // invokeLater returns at once, so the test thread can poll while the event thread shows
        // the dialog.
        SwingUtilities.invokeLater(() -> FollowerJobs.showFollowedStories(null, project));
        JComboBox<?> members = null;
        // Polls up to 100 times at 50 ms, about five seconds in all.
        for (int i = 0; i < 100 && members == null; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && "Followed User Stories".equals(((JDialog) window).getTitle()))
                    members = find((JDialog) window);
            }
        }
        try {
            assertEquals(2, members.getItemCount());
        } finally {
            // Disposing every window in finally keeps a dialog from outliving the test even when
            // the assertion fails.
            for (Window window : Window.getWindows())
                window.dispose();
        }
    }

    /** Waits for the dialog of the title, selects the list's indexes (when it has a list) and presses OK. */
    private static void answer(String title, int... selected) throws Exception {
        // Polls the same way as above and throws an AssertionError if no dialog with that title
        // appears.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
                    JList<?> list = find((JDialog) window, JList.class);
                    // Selection and click run on the event thread, and the test thread waits for
                    // them to finish; dialogs without a list only get the click.
                    SwingUtilities.invokeAndWait(() -> {
                        if (list != null)
                            list.setSelectedIndices(selected);
                        ((JDialog) window).getRootPane().getDefaultButton().doClick();
                    });
                    return;
                }
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    @Test
    void theChosenMemberFollowsAndStopsFollowingStories() throws Exception {
        ModelRepository project = new ModelRepository();
        project.saveAs(new File(dir, "follow.vpp"));
        SessionContext context = new SessionContext(DatabaseSession.open(project.getFile(), false, true));
        context.getDatabase().execute("insert into UxMember (Name) values (?)", "ann");
        context.getDatabase().execute("insert into UxUserStory (VpId, Name) values (?, ?)", 1, "Pay by card");
        // a story of the model that no sync job has brought into the story table yet
        project.createNamedElement("UserStory", "Refund");
        // Ann is the only member, so she is the first of the loaded members.
        Integer ann = context.getMemberDao().loadMembers(true)[0].getVpId();
        // The first round has ann follow the listed stories at indexes 0 and 1, and the second
        // keeps only index 1. The final result shows that index 1 is the model-only story
        // "Refund".
        for (int[] follow : new int[][] {{0, 1}, {1}}) {
            SwingUtilities.invokeLater(() -> FollowerJobs.showFollowedStories(null, project));
            answer("Followed User Stories");
            answer("User stories ann follows", follow);
            // Gives the event thread time to store the choice before the next round opens the
            // dialog.
            Thread.sleep(200);
        }
        // A new provider reads the stored rows: only Refund is left, which shows the model-only
        // story was added to the story table.
        assertEquals("Refund\n", FollowerJobs.describe(new FollowerSetProvider(context).loadFollowers(null, ann)));
    }

    private static JComboBox<?> find(java.awt.Container root) {
        return find(root, JComboBox.class);
    }

    /**
     * Searches depth-first in component order and returns the first match, or null if none is
     * found.
     */
    private static <T> T find(java.awt.Container root, Class<T> type) {
        for (java.awt.Component child : root.getComponents()) {
            T found = type.isInstance(child) ? type.cast(child)
                    : child instanceof java.awt.Container ? find((java.awt.Container) child, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
