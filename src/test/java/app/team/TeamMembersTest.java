/*
 * Covers team role flags, kept on each member and mirrored on its card, and the sync of web models
 * to an in-process team server whose address comes from the sync.server system property. Elements
 * are created inside an edit session so every creation is committed. Flags behave as bits: adding
 * ORs them in, removing clears them, and a member left with none is removed together with its
 * card. The sync test closes the message dialog the job shows and checks both its text and the
 * failures the job returns.
 */
package app.team;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.vp.vpserver.standin.TeamServer;

import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.datatable.Friend;
import app.datatable.IssueEditor;
import app.datatable.RoleField;
import app.edit.EditSession;
import app.model.CardHolder;
import app.model.ModelRepository;
import app.welbevia.SyncResult;
import app.welbevia.WebModelStore;

/** A team's members and their role flags; the web models synced with the team server from the Team menu. */
class TeamMembersTest {
    private TeamServer server;
    private AppContext app;
    private ModelRepository project;

    @BeforeEach
    void start() throws Exception {
        this.server = new TeamServer(0);
        this.server.start();
        // The sync job reads the server address from this property, as the unreachable-server case
        // shows by changing it; stop() clears it again.
        System.setProperty("sync.server", "http://localhost:" + this.server.getPort() + "/");
        this.app = new AppContext();
        this.app.newProject();
        this.project = this.app.getCurrentProject();
    }

    @AfterEach
    void stop() throws Exception {
        this.server.stop();
        System.clearProperty("sync.server");
        SwingUtilities.invokeAndWait(() -> this.app.getMainFrame().dispose());
    }

    /**
     * The commit sits in finally, so the session is closed even if creation throws.
     */
    private DiagramElement create(String type, String name) {
        EditSession session = this.project.getEditSession();
        session.begin();
        try {
            return this.project.createNamedElement(type, name);
        } finally {
            session.commit();
        }
    }

    @Test
    void roleFlagsAreSetAndClearedThroughTheMembersCards() {
        IssueEditor team = (IssueEditor) create("Team", "Core");
        Friend ann = (Friend) create("Member", "Ann");
        Friend bob = (Friend) create("Member", "Bob");

        // Ann ends with 1 | 4 = 5, and neither 2 nor 8 is set; every flag call here is expected to
        // return null.
        assertNull(TeamJobs.setRoles(team, ann, List.of(1, 4), List.of(2, 8)));
        assertNull(TeamMembers.addFlags(team, bob, 2));
        assertEquals(5, TeamMembers.findMember(team, ann).getFlags());
        // The member's card stores the flags as the text "5" in the flags column.
        assertEquals("5", WebModelStore.resolveCardHolder(TeamMembers.findMember(team, ann)).getModelPropertyAsString(RoleField.flags.getColumnName()));
        // A member matches when it holds any of the bits asked for: 4 | 8 = 12 matches only Ann (5
        // contains 4), while 1 | 2 = 3 matches Ann through 1 and Bob through 2.
        assertArrayEquals(new Friend[] {ann}, TeamMembers.getMembersWithFlags(team, 4 | 8));
        assertArrayEquals(new Friend[] {ann, bob}, TeamMembers.getMembersWithFlags(team, 1 | 2));

        // adding a flag already held changes nothing
        assertNull(TeamMembers.addFlags(team, ann, 4));
        // Removing 1 from 5 leaves 4.
        assertNull(TeamMembers.removeFlags(team, ann, 1));
        assertEquals(4, TeamMembers.findMember(team, ann).getFlags());

        // clearing the last flag removes the member from the team, with its card
        assertNull(TeamMembers.removeFlags(team, bob, 2));
        // Bob held only flag 2, so clearing it removes him from the team.
        assertNull(TeamMembers.findMember(team, bob));
        assertEquals(1, team.toChildrenArray("TeamMember").length);
        // Counts the card holders labelled TeamMember; only Ann's card may remain.
        int cards = 0;
        for (DiagramElement card : this.project.findElements(CardHolder.modelType))
            cards += "TeamMember".equals(((CardHolder) card).getLabel()) ? 1 : 0;
        assertEquals(1, cards);
    }

    /** Runs the job on the event thread, closes the message it shows, and returns the message's text with the job's result. */
    private <T> Object[] runClosingMessage(java.util.function.Supplier<T> job) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        // invokeLater keeps the test thread free while the job waits in its modal message.
        SwingUtilities.invokeLater(() -> result.set(job.get()));
        // Polls up to 200 times every 50 ms and takes the first shown dialog, whose first content
        // component is cast to JOptionPane.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    String text = String.valueOf(((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage());
                    SwingUtilities.invokeAndWait(window::dispose);
                    // Flushing the event queue after closing lets the job finish and store its
                    // result before it is read.
                    SwingUtilities.invokeAndWait(() -> { });
                    return new Object[] {text, result.get()};
                }
            }
        }
        throw new AssertionError("No message shown");
    }

    @Test
    void syncSendsTheWebModelsAndReportsAnUnreachableServer() throws Exception {
        // Two web models and a package; only the first two count as web models.
        create("UserActivity", "Shop");
        create("Epic", "Checkout");
        create("Package", "Not a web model");
        Object[] shown = runClosingMessage(() -> TeamJobs.syncWebModels(this.app.getMainFrame(), this.project));
        // A successful sync returns an empty failure list.
        assertEquals(List.of(), shown[1]);
        assertTrue(String.valueOf(shown[0]).startsWith("2 web model(s) sent to the team server (project " + this.project.getServerProjectId() + ")"),
            String.valueOf(shown[0]));
        assertTrue(!WebModelSync.hasActiveSyncs());
        // another project gets a server project of its own: its cards do not overwrite these
        ModelRepository other = new ModelRepository();
        other.getEditSession().begin();
        other.createNamedElement("Epic", "Refund");
        other.getEditSession().commit();
        runClosingMessage(() -> TeamJobs.syncWebModels(this.app.getMainFrame(), other));
        assertNotEquals(this.project.getServerProjectId(), other.getServerProjectId());
        // The first project's server project still has exactly its own two cards after the second
        // project's sync.
        assertEquals(2, new com.fasterxml.jackson.databind.ObjectMapper().readValue(new java.net.URL("http://localhost:" + this.server.getPort()
            + "/projects/" + this.project.getServerProjectId() + "/cards"), List.class).size());

        int port;
        // Binding to port 0 yields a free port, and closing the socket right away leaves nothing
        // listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("sync.server", "http://localhost:" + port + "/");
        shown = runClosingMessage(() -> TeamJobs.syncWebModels(this.app.getMainFrame(), this.project));
        @SuppressWarnings("unchecked")
        List<SyncResult> failures = (List<SyncResult>) shown[1];
        // Both web models fail, one result each, and the message counts them.
        assertEquals(2, failures.size());
        assertTrue(String.valueOf(shown[0]).contains("2 failed: Cannot reach the team server"), String.valueOf(shown[0]));
    }
}
