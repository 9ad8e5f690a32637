/*
 * Tests TeamworkProjectAction's connect choices, log-in and feature runs against a small JDK
 * HttpServer on a free port. The server records the Authorization header of every request. It
 * answers every request with a JSON body carrying the createProject flag the test sets, with
 * status 200 for /login and 404 for any other path. The static helpers pressLater and find click
 * dialog buttons from a background thread while the event thread is blocked in a modal dialog;
 * TeamworkCommandTest reuses them. Setup and teardown build and dispose the AppContext on the
 * event thread, as the command tests do.
 */
package app.bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import app.actions.ProjectMode;
import app.actions.TeamworkFeature;
import app.model.ModelRepository;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.services.ServiceLocator;

/** Choosing how to connect, logging in and running a teamwork feature on the current project. */
class TeamworkProjectActionTest {
    private HttpServer server;
    private AppContext context;
    /**
     * Written by the server's handler thread and read by the test thread, so it is volatile; it
     * holds the header of the latest request, or null if that request had none.
     */
    private volatile String authorization;
    /**
     * The handler reads this for every answer. It is true unless a test clears it before logging
     * in, as the log-in test does.
     */
    private volatile boolean createProject = true;

    @BeforeEach
    void start() throws Exception {
        // Port 0 takes a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // the log-in answers the permission to create projects; nothing else is answered
        server.createContext("/", exchange -> {
            // Overwritten on each request, so only the last request's header can be checked.
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] answer = ("{\"createProject\": " + createProject + "}").getBytes();
            // Only the exact path /login gets 200. A repository whose address adds a path segment
            // therefore fails to log in, which the last check of the log-in test relies on.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/login") ? 200 : 404, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        SwingUtilities.invokeAndWait(() -> {
            context = new AppContext();
            context.newProject();
        });
        ServiceLocator.getInstance().setApplication(context);
    }

    @AfterEach
    void stop() throws Exception {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
        SwingUtilities.invokeAndWait(() -> context.getMainFrame().dispose());
    }

    private String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Presses the button with the text in the next dialog that shows. */
    static void pressLater(String text) {
        // Gives up after 100 tries of 100 ms, 10 s in all, and stops after its first click. The
        // caller can start it just before a modal call that blocks, and the thread waits for that
        // dialog to show.
        new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                for (Window window : Window.getWindows()) {
                    AbstractButton button = window.isShowing() ? find(window, text) : null;
                    if (button != null) {
                        SwingUtilities.invokeLater(button::doClick);
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
    }

    /**
     * Depth-first search of the component tree. It returns the first button at any depth whose
     * text equals text exactly, or null if there is none. text must not be null, since equals is
     * called on it.
     */
    static AbstractButton find(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            // Every AWT component that is a Container is searched, including buttons, so nested
            // buttons are found too.
            if (c instanceof Container) {
                AbstractButton found = find((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void repositoryUrlIsTheCloudOneForCloudKinds() {
        // A null repository has no URL. For a cloud kind only the cloud address counts, so a
        // server address alone gives false. For a server kind, an empty address gives false.
        assertFalse(TeamworkProjectAction.hasRepositoryUrl(null));
        TeamworkRepository cloud = new TeamworkRepository(ServerKind.LOCAL_CLOUD);
        cloud.setServerAddress(url());
        assertFalse(TeamworkProjectAction.hasRepositoryUrl(cloud));
        cloud.setCloudAddress(url());
        assertTrue(TeamworkProjectAction.hasRepositoryUrl(cloud));
        TeamworkRepository teamwork = new TeamworkRepository(ServerKind.SERVER);
        teamwork.setServerAddress("");
        assertFalse(TeamworkProjectAction.hasRepositoryUrl(teamwork));
    }

    @Test
    void choosingTheLocalWorkspaceLogsInToIt() throws Exception {
        TeamworkRepository configured = new TeamworkRepository(ServerKind.LOCAL_CLOUD);
        configured.setCloudAddress(url());
        // With a local workspace configured, the connect dialog is expected to offer only Setup.
        configured.setLocalWorkspace(true);
        context.getProjectManager().connect(configured, null);
        TeamworkProjectAction action = new TeamworkProjectAction(context, context.getCurrentProject());

        // with a configured local workspace only its Setup button is enabled
        ConnectChoice[] choice = new ConnectChoice[1];
        // Entries 0, 1 and 2 hold whether Sign up, Log-in and Setup are enabled. The loop ends
        // once Setup has been seen enabled, or after 10 s.
        boolean[] enabled = new boolean[3];
        new Thread(() -> {
            for (int i = 0; i < 100 && enabled[2] == false; i++) {
                for (Window window : Window.getWindows()) {
                    AbstractButton setup = window.isShowing() ? find(window, "Setup") : null;
                    if (setup != null) {
                        // The states are read on this thread just before the click is posted, so
                        // they are those of the dialog as it was shown.
                        enabled[0] = find(window, "Sign up").isEnabled();
                        enabled[1] = find(window, "Log-in").isEnabled();
                        enabled[2] = setup.isEnabled();
                        SwingUtilities.invokeLater(setup::doClick);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
        // choose blocks in its modal dialog on the event thread until Setup is clicked, and that
        // click yields the Guest choice.
        SwingUtilities.invokeAndWait(() -> choice[0] = ConnectDialog.choose(null, "Connect", configured));
        assertEquals(ConnectChoice.Guest, choice[0]);
        assertFalse(enabled[0]);
        assertFalse(enabled[1]);
        assertTrue(enabled[2]);

        // Select Repository: with a Teamwork Server configured only Log-in is offered; that choice drops
        // the repository before the log-in form, which is cancelled here
        TeamworkRepository teamwork = new TeamworkRepository(ServerKind.SERVER);
        teamwork.setServerAddress(url());
        context.getProjectManager().connect(teamwork, null);
        assertTrue(context.getProjectManager().isLoggedIn());
        // The first presser answers the connect choice with Log-in. The second is started from the
        // event thread just before selectRepository blocks, and cancels the log-in form once it
        // shows.
        pressLater("Log-in");
        SwingUtilities.invokeAndWait(() -> {
            pressLater("Cancel");
            action.selectRepository(null, context.getCurrentProject());
        });
        // Choosing Log-in dropped the repository before the form appeared, so cancelling the form
        // leaves no repository and no log-in.
        assertNull(context.getProjectManager().getRepository());
        assertFalse(context.getProjectManager().isLoggedIn());
    }

    @Test
    void logInSendsTheUserAndPasswordAndTakesThePermissionTheServerAnswers() throws Exception {
        // Set before log-in, because the handler reads it on every request.
        createProject = false;
        // Architecture > Select Repository: Log-in, then the form filled in
        pressLater("Log-in");
        // Waits for the dialog titled Log-in and fills its form through the JOptionPane message
        // array. The form is submitted with the root pane's default button, all on the event
        // thread.
        new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof JDialog && "Log-in".equals(((JDialog) window).getTitle())) {
                        SwingUtilities.invokeLater(() -> {
                            // Entries 1, 3 and 5 of the message array are taken as the address,
                            // user and password fields.
                            Object[] form = (Object[]) ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage();
                            ((JTextField) form[1]).setText(url());
                            ((JTextField) form[3]).setText("ann");
                            ((JTextField) form[5]).setText("secret");
                            ((JDialog) window).getRootPane().getDefaultButton().doClick();
                        });
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
        // selectRepository blocks on the event thread until the form is submitted, so the checks
        // that follow see the finished log-in.
        SwingUtilities.invokeAndWait(() -> new TeamworkProjectAction(context, context.getCurrentProject()).selectRepository(null, context.getCurrentProject()));
        assertTrue(context.getProjectManager().isLoggedIn());
        // The header is HTTP Basic: "Basic " followed by the Base64 of the bytes of ann:secret.
        assertEquals("Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes()), authorization);
        // The permission comes from the log-in answer, whose createProject was false in this test.
        assertFalse(context.getProjectManager().getServer().getPermissions().canCreateProject());

        // an address whose log-in does not answer is not logged in to
        TeamworkRepository elsewhere = new TeamworkRepository(ServerKind.SERVER);
        // Any log-in path under /elsewhere differs from /login and gets 404 from the handler, so
        // connecting does not log in.
        elsewhere.setServerAddress(url() + "/elsewhere");
        context.getProjectManager().connect(elsewhere, null);
        assertFalse(context.getProjectManager().isLoggedIn());
    }

    @Test
    void featureRunsOnTheProjectOnceItHasATemporaryServerId() throws Exception {
        TeamworkRepository repository = new TeamworkRepository(ServerKind.SERVER);
        repository.setServerAddress(url());
        context.getProjectManager().connect(repository, null);
        assertTrue(context.getProjectManager().isLoggedIn());
        ModelRepository project = context.getCurrentProject();
        CountDownLatch performed = new CountDownLatch(1);
        AtomicInteger calls = new AtomicInteger();
        String[] serverId = new String[1];
        // Accepts any project and needs no project creation or repository change. perform records
        // the server id it sees, counts its calls and releases the latch.
        TeamworkFeature feature = new TeamworkFeature() {
            public String getTitle() { return "Share"; }
            public boolean accepts(ModelRepository p) { return true; }
            public boolean requiresProjectCreation(ModelRepository p) { return false; }
            public boolean allowsRepositoryChange(ModelRepository p) { return false; }
            public String buildPrompt(boolean retry, String name, String prompt) { return prompt; }
            public ProjectMode getProjectMode(ModelRepository p) { return ProjectMode.PRIMARY; }
            public void perform(ModelRepository p) {
                serverId[0] = p.getServerProjectId();
                calls.incrementAndGet();
                performed.countDown();
            }
        };
        // execute is called on the event thread, but perform may run later, so the latch waits up
        // to 10 s.
        SwingUtilities.invokeAndWait(() -> new TeamworkProjectAction(context, project).execute(feature));
        assertTrue(performed.await(10, TimeUnit.SECONDS));
        // The id perform sees starts with temp-, which shows that a temporary server id was set on
        // the project before the feature ran.
        assertTrue(serverId[0].startsWith("temp-"));

        // another project, not shared, does not run it, and no dialog is shown
        ModelRepository other = new ModelRepository();
        // Called straight from the test thread. The unshared project is refused without a dialog
        // that would block here, and calls stays at 1.
        new TeamworkProjectAction(context, other).execute(feature);
        assertEquals(1, calls.get());
    }
}
