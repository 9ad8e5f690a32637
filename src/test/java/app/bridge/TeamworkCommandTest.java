/*
 * Runs the commit, update, lock and offline checks of the current project against a TeamServer
 * started in-process on a free port for each test. Each test logs in by connecting the project
 * manager to a server repository at that port and saves the project into the temporary folder. It
 * then runs TeamworkCommand through the application's DefaultProjectAction, with a background
 * thread clicking OK in every dialog that shows. The context is built on the event thread and
 * registered with the ServiceLocator singleton, and offline mode is reset so that server work is
 * allowed. Teardown stops the clicker, then the server, then disposes the main frame.
 */
package app.bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.vpserver.standin.TeamServer;

import app.database.DatabaseSession;
import app.export.ExportPreferences;
import app.model.ModelRepository;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.services.ServiceLocator;
import app.teamwork.TeamworkController;

/** Teamwork features on the current project through the project action and the team-server stand-in. */
class TeamworkCommandTest {
    private TeamServer server;
    private AppContext context;
    /**
     * The OK-clicking thread polls this flag, so it is volatile; without that, the thread might
     * never see the reset in stop() and would keep running after the test.
     */
    private volatile boolean pressing;

    @TempDir
    Path folder;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the server take any free port; logIn and the download URL read the real port
        // back with getPort().
        server = new TeamServer(0);
        server.start();
        // AppContext builds Swing frames, so it is made on the event dispatch thread;
        // invokeAndWait makes sure context is assigned before the next line reads it.
        SwingUtilities.invokeAndWait(() -> {
            context = new AppContext();
            context.newProject();
        });
        ServiceLocator.getInstance().setApplication(context);
        // ExportPreferences is a shared singleton, and the offline test turns offline mode on, so
        // every start switches it off again.
        ExportPreferences.getInstance().setOfflineMode(false);
    }

    @AfterEach
    void stop() throws Exception {
        // Cleared before the frame goes, so the clicker's loop ends within one 100 ms sleep.
        pressing = false;
        server.stop();
        SwingUtilities.invokeAndWait(() -> context.getMainFrame().dispose());
    }

    /**
     * Making a new repository for the named user is how the tests switch between ann and bob. The
     * assertion stops a test at a failed log-in instead of at a later, less clear server call.
     */
    private void logIn(String user) {
        TeamworkRepository repository = new TeamworkRepository(ServerKind.SERVER);
        repository.setServerAddress("http://localhost:" + server.getPort());
        repository.setUserName(user);
        context.getProjectManager().connect(repository, null);
        assertTrue(context.getProjectManager().isLoggedIn());
    }

    /** Presses OK in each dialog that shows until stopped. */
    private void keepPressingOk() {
        pressing = true;
        // Unlike pressLater, this thread does not stop after one click. It keeps answering OK in
        // every dialog until stop() clears pressing, so a command that asks more than once is
        // still answered.
        new Thread(() -> {
            while (pressing) {
                for (java.awt.Window window : java.awt.Window.getWindows()) {
                    // Window.getWindows() also returns windows that are hidden or disposed, so
                    // only showing ones are searched.
                    AbstractButton ok = window.isShowing() ? TeamworkProjectActionTest.find(window, "OK") : null;
                    if (ok != null) {
                        // The click is posted to the event thread because Swing components must be
                        // touched there; a dialog still open at the next scan, 100 ms later, is
                        // clicked again.
                        SwingUtilities.invokeLater(ok::doClick);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt ends the thread quietly.
                    return;
                }
            }
        }).start();
    }

    @Test
    void commitCreatesTheServerProjectThenSendsTheFile() throws Exception {
        logIn("ann");
        ModelRepository project = context.getCurrentProject();
        // The project must be saved first; the offline test shows that an unsaved project cannot
        // commit.
        project.saveAs(folder.resolve("shared.vpp").toFile());
        keepPressingOk();
        // The project has no server id yet, so this first Commit creates the server project and
        // sends revision 1.
        TeamworkCommand.run(context, (DefaultProjectAction) context.getProjectAction(), TeamworkCommand.Kind.COMMIT);
        assertNotNull(project.getServerProjectId());
        TeamworkController controller = context.getProjectAction().getController();
        assertEquals(1, controller.getRevision(project));
        // The client copy is expected under the callback's client directory, in a subfolder named
        // by the server project id, with the same file name.
        File copy = new File(new File(new ProjectActionCallback((DefaultProjectAction) context.getProjectAction())
                .getClientDirectory(), project.getServerProjectId()), "shared.vpp");
        assertTrue(copy.isFile());

        // recorded in the file as a teamwork project: reopened, Commit goes on with its server project
        String id = project.getServerProjectId();
        // Reopening reads the server id and revision from disk, so the two checks after it show
        // that both were written into the file.
        SwingUtilities.invokeAndWait(() -> context.openProject(project.getFile().getPath(), false, true, null));
        ModelRepository reopened = context.getCurrentProject();
        assertNotSame(project, reopened);
        assertEquals(id, reopened.getServerProjectId());
        assertEquals(1, controller.getRevision(reopened));
        TeamworkCommand.run(context, (DefaultProjectAction) context.getProjectAction(), TeamworkCommand.Kind.COMMIT);
        assertEquals(id, reopened.getServerProjectId());
        // The second Commit on the reopened project keeps its server id and raises the revision
        // from 1 to 2.
        assertEquals(2, reopened.getRevisionInfo().getRevisionNumber());
        // The project record is read straight from the saved file, which shows that the teamwork
        // tag with version 2 reached disk and is not only held in memory.
        DatabaseSession file = DatabaseSession.open(reopened.getFile(), true, false);
        assertTrue(file.getProjectRecord().getXml().contains("<teamwork project=\"" + id + "\" version=\"2\"/>"));
        file.close();
        copy.delete();

        // the file the server holds as revision 2 names revision 2
        String held = new String(new java.net.URL("http://localhost:" + server.getPort() + "/projects/" + id + "/file")
                .openStream().readAllBytes());
        File download = folder.resolve("download.vpp").toFile();
        // The text before the first newline of the response is skipped, and the rest is
        // Base64-decoded into file bytes. These are written to disk so that DatabaseSession can
        // open them like a local file.
        Files.write(download.toPath(), java.util.Base64.getDecoder().decode(held.substring(held.indexOf('\n') + 1).trim()));
        file = DatabaseSession.open(download, true, false);
        assertTrue(file.getProjectRecord().getXml().contains("<teamwork project=\"" + id + "\" version=\"2\"/>"));
        file.close();
    }

    @Test
    void aCommittedProjectReopenedInANewStartUpdatesFromItsServerProject() throws Exception {
        logIn("ann");
        ModelRepository project = context.getCurrentProject();
        project.saveAs(folder.resolve("reopened.vpp").toFile());
        keepPressingOk();
        TeamworkCommand.run(context, (DefaultProjectAction) context.getProjectAction(), TeamworkCommand.Kind.COMMIT);
        String id = project.getServerProjectId();

        // a new start: no one logged in; Update logs in from its connect dialog (OK on the log-in form)
        context.getProjectManager().resetRepository();
        // After resetRepository no one is logged in, as at a fresh start. The project is opened
        // from its file, so its server id comes from disk alone.
        SwingUtilities.invokeAndWait(() -> context.openProject(project.getFile().getPath(), false, true, null));
        ModelRepository reopened = context.getCurrentProject();
        // The sync.server property points at this server's base URL; the finally block clears it
        // so later tests do not see it.
        System.setProperty("sync.server", "http://localhost:" + server.getPort() + "/");
        // Each tree-model change records whether it ran on the event thread. A copy-on-write list
        // is used because the listener and the test thread both touch it.
        java.util.List<Boolean> onEventThread = new java.util.concurrent.CopyOnWriteArrayList<Boolean>();
        context.getProjectContext().getTreePane().getTree().addPropertyChangeListener(javax.swing.JTree.TREE_MODEL_PROPERTY,
                e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
        try {
            // Started before Update, which shows a connect dialog while no one is logged in; the
            // presser chooses Log-in there.
            TeamworkProjectActionTest.pressLater("Log-in");
            TeamworkCommand.run(context, (DefaultProjectAction) context.getProjectAction(), TeamworkCommand.Kind.UPDATE);
            // Update may finish on another thread, so the test polls up to 100 times 100 ms, 10 s
            // in all, for the current project to change.
            for (int i = 0; i < 100 && context.getCurrentProject() == reopened; i++) {
                Thread.sleep(100);
            }
        } finally {
            System.clearProperty("sync.server");
        }
        ModelRepository updated = context.getCurrentProject();
        assertNotSame(reopened, updated);
        // Both checks are needed: a non-empty list shows that the tree model was replaced, and no
        // false entry shows that every replacement ran on the event thread.
        assertFalse(onEventThread.isEmpty());
        assertFalse(onEventThread.contains(false));
        assertEquals(id, updated.getServerProjectId());
        // Only one Commit was made, so the update brings revision 1.
        assertEquals(1, updated.getRevisionInfo().getRevisionNumber());
    }

    @Test
    void offlineChangedAndLockedProjectsRefuseTheServerWork() throws Exception {
        logIn("ann");
        DefaultProjectAction action = (DefaultProjectAction) context.getProjectAction();
        TeamworkController controller = action.getController();
        ModelRepository project = context.getCurrentProject();
        // Setting an id by hand marks the project as shared without any commit; System.nanoTime()
        // makes it unlikely to match another project on the server.
        project.setServerProjectId("p-" + System.nanoTime());
        // not saved to a file yet: nothing to commit
        assertFalse(action.canCommit());
        File file = folder.resolve("p.vpp").toFile();
        project.saveAs(file);
        assertTrue(action.canCommit());
        // The server holds no revision for this id yet, and update returns 0.
        assertEquals(0, controller.update(project));

        // Offline mode blocks both commit and update; it is turned back off before the next server
        // call.
        ExportPreferences.getInstance().setOfflineMode(true);
        assertFalse(action.canCommit());
        assertFalse(action.canUpdate());
        ExportPreferences.getInstance().setOfflineMode(false);

        // The first commit gives revision 1, after which merge is offered.
        assertEquals(1, controller.commit(project));
        assertTrue(action.canMerge());
        // A modified project cannot update. Committing it as revision 2 clears that, and update is
        // offered again.
        project.setModified(true);
        assertFalse(action.canUpdate());
        assertEquals(2, controller.commit(project));
        assertTrue(action.canUpdate());

        // another user's lock blocks this user's lock and commits until released
        assertTrue(controller.lock(project, true));
        // While this user holds the lock, the description ends with ", locked]".
        assertTrue(action.describeProject(project).endsWith(", locked]"));
        // Logging in as bob keeps the same project. Because ann holds the lock, bob's lock request
        // returns false and his commit throws IOException.
        logIn("bob");
        assertFalse(controller.lock(project, true));
        assertThrows(IOException.class, () -> controller.commit(project));
        // Ann must be logged in again to release her lock; after that, bob's commit succeeds as
        // revision 3.
        logIn("ann");
        controller.lock(project, false);
        logIn("bob");
        assertEquals(3, controller.commit(project));

        // an update writes the latest revision over the file, reopens it and keeps the server project
        String id = project.getServerProjectId();
        // The file is emptied, so a non-zero length afterwards shows that update wrote the
        // server's revision 3 over it.
        Files.write(file.toPath(), new byte[0]);
        assertEquals(3, controller.update(project));
        assertTrue(file.length() > 0);
        // Update reopens the project, so the current project is read again instead of using the
        // old project object.
        ModelRepository reopened = context.getCurrentProject();
        assertEquals(id, reopened.getServerProjectId());
        assertEquals(3, controller.getRevision(reopened));
    }
}
