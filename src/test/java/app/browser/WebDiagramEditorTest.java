/*
 * Tests a web diagram editor panel in an application that is connected to a local team server,
 * which is started again for each test. Each test opens a panel through WebDiagramEditor.open and
 * then works it in two ways: through Swing, by finding its components and clicking its buttons,
 * and through functions that the panel's browser view publishes on the page's window object. The
 * start method builds the application on the event thread, and stop tears it down. Between steps,
 * the tests drain the Swing queue with empty invokeAndWait calls, so that work the editor posts
 * runs before the assertions read state.
 */
package app.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamdev.jxbrowser.chromium.JSFunction;
import com.teamdev.jxbrowser.chromium.JSObject;
import com.vp.vpserver.standin.TeamServer;

import app.bridge.AppContext;
import app.datatable.SettingSorter;
import app.diagram.editor.BrowserFrame;
import app.diagram.editor.MapKind;
import app.diagram.editor.ViewCache;
import app.diagram.editor.WebDiagramEditor;
import app.etl.WebDiagram;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.services.ServiceLocator;
import app.task.Task;
import app.task.TaskResult;

/** A web diagram opened from Browser > Open Web Map... in its editor panel. */
class WebDiagramEditorTest {
    private TeamServer server;
    private AppContext app;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the system pick a free port, and getPort then gives the real one for the URL
        // and for saveOnServer.
        this.server = new TeamServer(0);
        this.server.start();
        String url = "http://localhost:" + this.server.getPort();
        // The property is cleared in stop, so a later test never sees the address of a server that
        // has been stopped.
        System.setProperty("sync.server", url);
        // The application is built on the event dispatch thread. invokeAndWait blocks until that
        // is done, so this.app is set before any test body reads it.
        SwingUtilities.invokeAndWait(() -> {
            this.app = new AppContext();
            ServiceLocator.getInstance().setApplication(this.app);
            this.app.newProject();
            TeamworkRepository repository = new TeamworkRepository(ServerKind.LOCAL_CLOUD);
            repository.setCloudAddress(url);
            this.app.getProjectManager().connect(repository, null);
            // The id "p1" must match the project query parameter that saveOnServer sends, so that
            // server saves land on this project.
            this.app.getCurrentProject().setServerProjectId("p1");
        });
    }

    @AfterEach
    void stop() throws Exception {
        // The frame is disposed before the server stops, so the application still has a live
        // server while it shuts down.
        SwingUtilities.invokeAndWait(() -> this.app.getMainFrame().dispose());
        this.server.stop();
        System.clearProperty("sync.server");
    }

    /**
     * Searches the component tree depth first, in pre-order, and recurses even into containers
     * that matched. Callers that take get(0) therefore get the outermost, first-encountered match.
     */
    private static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    @Test
    void webDiagramOpensInItsPanelWithItsSideTabBehindTheLicenceGate() throws Exception {
        // A one-element array, because the lambda run on the event thread cannot assign to a local
        // variable.
        WebDiagramEditor[] editor = new WebDiagramEditor[1];
        SwingUtilities.invokeAndWait(() -> {
            editor[0] = WebDiagramEditor.open(this.app, "WebDiagramFlowchart", "wd1", "");
            editor[0].setSize(800, 600);
            editor[0].getContentHolder().setSize(800, 600);
            editor[0].validate();
        });
        // This empty round lets events posted by open and validate run before the tab is looked
        // up.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(this.app.getMainFrame().getTabManager().indexOfComponent(editor[0]) >= 0);
        assertEquals("wd1", editor[0].getDiagram().getMapKey());

        // No licence is installed: the panel shows what the web diagram needs instead of the page.
        boolean gated = false;
        for (JLabel label : find(editor[0], JLabel.class)) {
            // The |= makes the check pass if any label in the panel shows the gate text, wherever
            // it sits.
            gated |= "Flowchart is not available. In order to use it you need Standard Edition or above.".equals(label.getText());
        }
        assertTrue(gated);

        // The Deliverable side tab sits in a split pane beside the canvas.
        assertNotNull(editor[0].getSplitPane());
        // This takes the first tabbed pane in pre-order, which the test expects to be the side
        // tabs.
        JTabbedPane tabs = find(editor[0], JTabbedPane.class).get(0);
        assertEquals("Deliverable", tabs.getTitleAt(0));

        // The panel owns its browser view, so the page's calls reach it once a licence lets the page load.
        BrowserFrame frame = editor[0].getView(false);
        assertSame(editor[0], frame.getProcess());
        // The cast is needed to reach the browser field. about:blank shows that the gate kept the
        // real page from loading.
        assertEquals("about:blank", ((ProcessMapEditor) frame).browser.getURL());

        // Opening it again shows the same panel; its Close button releases the panel, its view and its tab.
        SwingUtilities.invokeAndWait(() -> {
            // An assertion failing inside this lambda reaches the test as an
            // InvocationTargetException thrown by invokeAndWait.
            assertSame(editor[0], WebDiagramEditor.open(this.app, "WebDiagramFlowchart", "wd1", ""));
            // This clicks every button labelled Close, not only the first one found.
            for (JButton button : find(editor[0], JButton.class)) {
                if ("Close".equals(button.getText())) {
                    button.doClick();
                }
            }
        });
        assertEquals(-1, this.app.getMainFrame().getTabManager().indexOfComponent(editor[0]));
        assertNull(frame.getProcess());
        // A null here means no view is cached any longer under the key "Web Diagram (id)".
        assertNull(ViewCache.getInstance().getOrCreateView(this.app.getCurrentProject(), MapKind.WebDiagram, "Web Diagram (" + editor[0].getDiagram().getId() + ")", true, false));
    }

    /**
     * The function is invoked with a null this and the given arguments. The first empty round runs
     * what the handler posts to the event thread, and the second runs anything that work posts in
     * turn.
     */
    private static void call(JSObject window, String function, Object... args) throws Exception {
        window.getProperty(function).asFunction().invoke(null, args);
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void pageFunctionsSaveTheWebDiagramAndKeepItsDirtyFlag() throws Exception {
        WebDiagramEditor[] editor = new WebDiagramEditor[1];
        SwingUtilities.invokeAndWait(() -> editor[0] = WebDiagramEditor.open(this.app, "WebDiagramFlowchart", "wd2", ""));
        // Behind the licence gate: a page loaded straight into the panel's view publishes its functions.
        ProcessMapEditor view = (ProcessMapEditor) editor[0].getView(false);
        SwingUtilities.invokeAndWait(() -> view.browser.loadURL("about:blank"));
        JSObject window = view.browser.executeJavaScriptAndReturnValue("window").asObject();
        Object[] dirty = new Object[1];
        // The page's getters answer through a callback rather than a return value, so this
        // function stores its first argument for the assertion.
        JSFunction answer = new JSFunction(args -> dirty[0] = args[0]);

        call(window, "setPropertyValue", "mapRevision", "r3");
        assertEquals("r3", editor[0].getDiagram().getProperty("mapRevision"));
        call(window, "webDiagramAutoSaveChanged", Boolean.TRUE);
        call(window, "isWebDiagramAutoSave", answer);
        assertEquals(Boolean.TRUE, dirty[0]);
        // The page marks the project modified, and its auto-save saves the diagram in the project.
        this.app.getCurrentProject().setModified(false);
        call(window, "markProjectModified");
        assertTrue(this.app.getCurrentProject().isModified());
        this.app.getCurrentProject().setModified(false);
        call(window, "fireWebDiagramWillAutoSave");
        assertTrue(this.app.getCurrentProject().isModified());
        // The page passes numbers as doubles. The stored "5" shows that a whole number is kept
        // without a fraction part.
        call(window, "processMapSaved", 5.0);
        assertEquals("5", editor[0].getDiagram().getProperty("savedVersion"));
        assertFalse(editor[0].isDirty());

        // Saving the editor asks the attached page for the version it saved, which the editor keeps.
        window.setProperty("N2h1CFRWh", new JSFunction(args -> "save-for-vp-saving".equals(args[0]) ? 6 : null));
        // Adding the view's component to the panel's first layered pane attaches the view, so the
        // save can reach the page.
        SwingUtilities.invokeAndWait(() -> find(editor[0], javax.swing.JLayeredPane.class).get(0).add(view.getComponent()));
        editor[0].setModified(true);
        editor[0].autoSave();
        // Polls for up to 600 × 10 ms, about six seconds, because autoSave completes off the test
        // thread.
        for (int i = 0; i < 600 && editor[0].isDirty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("6", editor[0].getDiagram().getProperty("savedVersion"));
        assertFalse(editor[0].isDirty());
    }

    @Test
    void revisionPanelIsSetAndReadThroughTheSameEditorFlag() throws Exception {
        WebDiagramEditor[] editor = new WebDiagramEditor[1];
        SwingUtilities.invokeAndWait(() -> editor[0] = WebDiagramEditor.open(this.app, "WebDiagramFlowchart", "wd3", ""));
        // Behind the licence gate, as above.
        ProcessMapEditor view = (ProcessMapEditor) editor[0].getView(false);
        SwingUtilities.invokeAndWait(() -> view.browser.loadURL("about:blank"));
        JSObject window = view.browser.executeJavaScriptAndReturnValue("window").asObject();
        Object[] shown = new Object[1];
        JSFunction answer = new JSFunction(args -> shown[0] = args[0]);

        // Setting true and then false, each followed by a read, shows that both calls go through
        // the same flag rather than a stored constant.
        call(window, "setShowDiagramRevisionPanel", Boolean.TRUE);
        call(window, "getShowDiagramRevisionPanel", answer);
        assertEquals(Boolean.TRUE, shown[0]);
        call(window, "setShowDiagramRevisionPanel", Boolean.FALSE);
        call(window, "getShowDiagramRevisionPanel", answer);
        assertEquals(Boolean.FALSE, shown[0]);
        // The editor panel itself stays shown.
        assertTrue(editor[0].isVisible());
    }

    /**
     * POSTs to the server's details endpoint for project p1, which records a newer server copy of
     * the map. Any status other than 200 fails the test.
     */
    private void saveOnServer(String mapId) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                "http://localhost:" + this.server.getPort() + "/webdiagram/details?project=p1&id=" + mapId).openConnection();
        connection.setRequestMethod("POST");
        assertEquals(200, connection.getResponseCode());
    }

    /** Waits until the tasks queued before now have run. */
    private static void awaitQueuedTasks() throws Exception {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // The task's key is the latch itself, unique to each call, so the probe is never merged
        // with another task. The wait fails after 60 seconds.
        SettingSorter.submit(new Task() {
            public Object getKey() { return done; }
            public String getName() { return "probe"; }
            public TaskResult execute() { done.countDown(); return null; }
            public void onResult(TaskResult result) { }
        }, null);
        assertTrue(done.await(60, java.util.concurrent.TimeUnit.SECONDS));
    }

    @Test
    void webDiagramIsReloadedWhenTheServerCopyIsNewer() throws Exception {
        WebDiagramEditor[] editor = new WebDiagramEditor[1];
        SwingUtilities.invokeAndWait(() -> editor[0] = WebDiagramEditor.open(this.app, "WebDiagramFlowchart", "wd4", ""));
        WebDiagram diagram = (WebDiagram) editor[0].getDiagram();
        // Behind the licence gate: the page loads into the panel's view, and the view is attached to
        // the panel as an opened map's is, which then checks the server copy once.
        ProcessMapEditor view = (ProcessMapEditor) editor[0].getView(false);
        // The server copy exists before the view attaches, so the single check made on attach
        // finds something to load.
        saveOnServer("wd4");
        SwingUtilities.invokeAndWait(() -> {
            view.browser.loadURL("about:blank");
            find(editor[0], javax.swing.JLayeredPane.class).get(0).add(view.getComponent());
            // The attach is asserted before onAttach, because the server check depends on the view
            // being attached.
            assertTrue(view.isAttached());
            editor[0].onAttach();
        });
        awaitQueuedTasks();
        long first = diagram.getLocalModifiedAt();
        // A positive time shows that the first check loaded the server copy.
        assertTrue(first > 0);

        // Another client saves the diagram; once the page says it changed, Reload takes the newer copy.
        JSObject window = view.browser.executeJavaScriptAndReturnValue("window").asObject();
        // The 5 ms sleep gives the second server save a later time than the first, so it compares
        // as newer.
        Thread.sleep(5);
        saveOnServer("wd4");
        call(window, "webDiagramModified");
        // If several buttons say Reload, the last one found is kept. The test expects exactly one.
        JButton reload = null;
        for (JButton button : find(editor[0], JButton.class)) {
            reload = "Reload".equals(button.getText()) ? button : reload;
        }
        SwingUtilities.invokeAndWait(reload::doClick);
        awaitQueuedTasks();
        long second = diagram.getLocalModifiedAt();
        assertTrue(second > first, second + " " + first);

        // A server copy older than the local one is not loaded.
        diagram.setLocalModifiedAt(second + 60000);
        call(window, "webDiagramModified");
        SwingUtilities.invokeAndWait(reload::doClick);
        awaitQueuedTasks();
        assertEquals(second + 60000, diagram.getLocalModifiedAt());
    }
}
