/*
 * Drives map editor tabs against a local team server that each test starts on a free port,
 * pointing the application at it through the sync.server system property and building a fresh
 * application context and project on the event thread. Helpers log in to a local cloud repository,
 * open a tab and wait while its status starts with "Connecting", post JSON to the server's task
 * manager, and invoke functions on the page's window object the way the page would. Dynamic
 * proxies replace the editor's process view and log each call by name and arguments. The tests
 * then compare those logs, and callback answers, against what each page function should cause.
 * Teardown disposes the main frame before stopping the server and clearing the property.
 */
package app.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamdev.jxbrowser.chromium.JSFunction;
import com.teamdev.jxbrowser.chromium.JSObject;
import com.vp.vpserver.standin.TeamServer;

import app.bridge.AppContext;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.MapKind;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.i18n.Messages;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.services.ServiceLocator;

/** Web maps in tabs: the page each map editor loads from the team server, and the page's calls into Java. */
class WebMapsTest {
    /**
     * Started fresh for every test on port 0, so the operating system picks a free port; the real
     * port is read back to build serverUrl.
     */
    private TeamServer server;
    private AppContext app;
    /**
     * Base address used both for the sync property and to check that loaded page URLs begin with
     * it.
     */
    private String serverUrl;

    @BeforeEach
    void start() throws Exception {
        this.server = new TeamServer(0);
        this.server.start();
        this.serverUrl = "http://localhost:" + this.server.getPort();
        // Set before the application context is built, and cleared again in stop so no later test
        // sees this server's address.
        System.setProperty("sync.server", this.serverUrl);
        // Swing objects are built on the event thread; invokeAndWait blocks until the lambda
        // finishes, so app is assigned when start returns.
        SwingUtilities.invokeAndWait(() -> {
            this.app = new AppContext();
            ServiceLocator.getInstance().setApplication(this.app);
            this.app.newProject();
        });
    }

    @AfterEach
    void stop() throws Exception {
        // The frame is disposed before the server stops, so no open page is left talking to a
        // stopped server.
        SwingUtilities.invokeAndWait(() -> this.app.getMainFrame().dispose());
        this.server.stop();
        System.clearProperty("sync.server");
    }

    private void logIn() {
        // A LOCAL_CLOUD repository aimed at the local server; the assertion fails right away if
        // connecting did not log in.
        TeamworkRepository repository = new TeamworkRepository(ServerKind.LOCAL_CLOUD);
        repository.setCloudAddress(this.serverUrl);
        this.app.getProjectManager().connect(repository, null);
        assertTrue(this.app.getProjectManager().isLoggedIn());
    }

    private WebMaps.WebMapTab open(String type, String mapId, String elementId) throws Exception {
        // A one-element array lets the lambda assign the tab, because locals captured by a lambda
        // must be effectively final.
        WebMaps.WebMapTab[] tab = new WebMaps.WebMapTab[1];
        SwingUtilities.invokeAndWait(() -> tab[0] = WebMaps.openMap(this.app, type, mapId, elementId));
        // A project with no server project first gets a temporary one, then the tab loads again.
        for (int i = 0; i < 50 && tab[0].getStatus().startsWith("Connecting"); i++) {
            // Polls at most 50 times at 50 ms, about 2.5 seconds; the empty invokeAndWait lets
            // queued event-thread work finish before the status is read again.
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        return tab[0];
    }

    private void post(String kind, String body) throws Exception {
        // Posts the body as UTF-8 to /taskmanager/<kind>; reading the response code completes the
        // exchange, and anything but 200 fails the test.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(this.serverUrl + "/taskmanager/" + kind).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    private static JSObject window(WebMaps.WebMapTab tab) {
        // Evaluates "window" in the browser of the tab's frame; the cast to ProcessMapEditor
        // reaches that browser field.
        return ((ProcessMapEditor) tab.getFrame()).browser.executeJavaScriptAndReturnValue("window").asObject();
    }

    /** Calls the page function as the page would, then lets the event thread run its work and answers. */
    private static void call(WebMaps.WebMapTab tab, String function, Object... args) throws Exception {
        window(tab).getProperty(function).asFunction().invoke(null, args);
        // Each empty invokeAndWait returns only after everything queued before it has run, so two
        // rounds also cover work that queues a follow-up of its own.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** A view of the page that records the calls it gets; it is dirty after setModified(true). */
    private static EditableProcessView recordingView(Class<?> type, List<String> calls) {
        // Shared by every call through this proxy, so isDirty reports the last value passed to
        // setModified; it starts false.
        boolean[] dirty = new boolean[1];
        return (EditableProcessView) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Records the call as name plus Arrays.toString of the arguments, or "[]" with none:
            // setEditable(false) becomes "setEditable[false]", putProperty("s1", "Review") becomes
            // "putProperty[s1, Review]".
            calls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
            if (method.getName().equals("setModified")) {
                dirty[0] = (Boolean) args[0];
            }
            if (method.getName().equals("isDirty")) {
                return dirty[0];
            }
            // A method returning CardItem gets a nested proxy. On it isHidden is false and every
            // other method returns "card-" plus the outer call's first argument, so
            // createCard("first", …) yields a card that reports "card-first".
            if (method.getReturnType() == app.diagram.editor.CardItem.class) {
                return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {app.diagram.editor.CardItem.class},
                        (card, m, a) -> m.getName().equals("isHidden") ? Boolean.FALSE : "card-" + args[0]);
            }
            // Other methods answer false if they return boolean, and null otherwise.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    @Test
    void formPageLoadsFromTheTeamServerOnceLoggedIn() throws Exception {
        // Before logging in the tab cannot reach the server, so its status starts with "Not
        // connected".
        WebMaps.WebMapTab tab = open("Form", "map1", "form7");
        assertTrue(tab.getStatus().startsWith("Not connected"), tab.getStatus());

        logIn();
        // The same tab is loaded again after login and polled the same way open polls.
        SwingUtilities.invokeAndWait(tab::load);
        for (int i = 0; i < 50 && tab.getStatus().startsWith("Connecting"); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        String url = ((ProcessMapEditor) tab.getFrame()).browser.getURL();
        assertTrue(url.startsWith(this.serverUrl + "/forms.jsp?session="), url);
        // The element id goes into the fragment after "form:", and the session key sits in the
        // query right before the fragment, as the next assertions check.
        assertTrue(url.endsWith("#form:proj=-1&id=form7&vpp-rev=-1&vpDesktop"), url);
        String key = tab.getFrame().getSessionKey();
        assertNotNull(key);
        assertTrue(url.contains("session=" + key + "#"));
        // Loading without a server project gave the current project a temporary teamwork one.
        assertTrue(this.app.getCurrentProject().isTempTeamworkProject());
        assertTrue(tab.getStatus().startsWith("Opened"), tab.getStatus());
    }

    @Test
    void statusSaysWhatStopsAMapFromOpening() throws Exception {
        logIn();
        // Each status explains why a map did not open. Canvas and web diagram maps load
        // diagrams.jsp, and the WebDiagram prefix is dropped from the type: WebDiagramFlowchart
        // becomes type=Flowchart.
        assertEquals("The map is not published on the team server.", open("Tabular", "map1", "").getStatus());
        assertEquals("A licence is required to open this map.", open("JITProcess", "map1", "").getStatus());
        WebMaps.WebMapTab canvas = open("ProcessCanvas", "canvas3", "");
        assertTrue(((ProcessMapEditor) canvas.getFrame()).browser.getURL().contains("/diagrams.jsp?session="));
        assertTrue(((ProcessMapEditor) canvas.getFrame()).browser.getURL().contains("#diagram:proj=-1&id=canvas3&type=ProcessCanvas"));
        WebMaps.WebMapTab web = open("WebDiagramFlowchart", "wd1", "");
        assertTrue(((ProcessMapEditor) web.getFrame()).browser.getURL().contains("&id=wd1&type=Flowchart"));
    }

    @Test
    void pageFunctionsOfTheMapKindArePublishedAndReachTheView() throws Exception {
        logIn();
        WebMaps.WebMapTab tab = open("Form", "map1", "form7");
        JSObject window = window(tab);
        // Every function a form page must find published on its window.
        for (String name : new String[] {"vpDesktop", "processMapOpened", "processMapSaved", "processMapReadOnlyChanged", "setPropertyValue",
                "getProjectInfo", "isWebDiagramAutoSave", "webDiagramModified", "evaluateExpression", "updateVpTeamworkProject",
                "fireWebDiagramPropertyChanged"}) {
            assertTrue(window.getProperty(name) != null && window.getProperty(name).isFunction(), name);
        }
        // Process canvas functions are not published on a form page.
        assertNull(window.getProperty("calculateModelStatuses"));
        assertNull(window.getProperty("createStepArtifact"));
        // These three names exist only on a process canvas page, never on the form page.
        JSObject canvas = window(open("ProcessCanvas", "canvas3", ""));
        for (String name : new String[] {"getProcessStepArtifactPopupActions", "getProcessCanvasTaggedValueValue", "processCanvasDebugLog"}) {
            assertNull(window.getProperty(name), name);
            assertTrue(canvas.getProperty(name) != null && canvas.getProperty(name).isFunction(), name);
        }

        List<String> calls = new ArrayList<String>();
        // The recording proxy replaces the frame's view, so what the page calls can be read from
        // calls.
        tab.getFrame().setProcess(recordingView(ProcessEditorView.class, calls));
        call(tab, "processMapOpened", Boolean.TRUE);
        // processMapOpened(true) yields setEditable(false), then setViewType(Form), then configure
        // starting with the server URL, session key and -1; only that prefix of configure is
        // checked.
        assertEquals("setEditable[false]", calls.get(0));
        assertEquals("setViewType[" + MapKind.Form + "]", calls.get(1));
        assertTrue(calls.get(2).startsWith("configure[" + this.serverUrl + ", " + tab.getFrame().getSessionKey() + ", -1, "), calls.get(2));

        calls.clear();
        call(tab, "processMapReadOnlyChanged", Boolean.FALSE);
        // The page's number 7.0 reaches the view as the whole number 7, hence "setSavedVersion[7]"
        // below.
        call(tab, "processMapSaved", 7.0);
        call(tab, "setPropertyValue", "name", "Order form");
        assertEquals(Arrays.asList("setEditable[true]", "setSavedVersion[7]", "setPropertyValue[name, Order form]"), calls);

        Object[] answer = new Object[3];
        // getProjectInfo answers through the callback with three arguments, which are copied out:
        // project name, server project id and false.
        call(tab, "getProjectInfo", new JSFunction(args -> { System.arraycopy(args, 0, answer, 0, 3); return null; }));
        assertEquals(this.app.getCurrentProject().getName(), answer[0]);
        assertEquals(this.app.getCurrentProject().getServerProjectId(), answer[1]);
        assertEquals(Boolean.FALSE, answer[2]);
    }

    @Test
    void webDiagramKeepsAndClearsItsDirtyFlagAndReloadsWhenTheServerCopyChanged() throws Exception {
        logIn();
        WebMaps.WebMapTab tab = open("WebDiagramFlowchart", "wd1", "");
        List<String> calls = new ArrayList<String>();
        tab.getFrame().setProcess(recordingView(ProcessCanvasView.class, calls));
        Object[] dirty = new Object[1];
        // The callback stores its first argument, so each isWebDiagramAutoSave call leaves the
        // current auto-save flag in dirty[0].
        JSFunction answer = new JSFunction(args -> dirty[0] = args[0]);

        // Auto-save switched on reads back true; the will-auto-save event makes the view lay out;
        // switched off it reads back false.
        call(tab, "webDiagramAutoSaveChanged", Boolean.TRUE);
        call(tab, "isWebDiagramAutoSave", answer);
        assertEquals(Boolean.TRUE, dirty[0]);
        call(tab, "fireWebDiagramWillAutoSave");
        assertTrue(calls.contains("layout[]"));
        call(tab, "webDiagramAutoSaveChanged", Boolean.FALSE);
        call(tab, "isWebDiagramAutoSave", answer);
        assertEquals(Boolean.FALSE, dirty[0]);

        int[] changes = new int[1];
        // Counts change events on the project; updateVpTeamworkProject must fire exactly one and
        // leave a non-empty status.
        this.app.getCurrentProject().addChangeListener(() -> changes[0]++);
        call(tab, "updateVpTeamworkProject");
        assertEquals(1, changes[0]);
        assertFalse(tab.getStatus().isEmpty());
    }

    @Test
    void failedLoadIsRetriedWithANewSessionKey() throws Exception {
        logIn();
        WebMaps.WebMapTab tab = open("Tabular", "map1", "table2");
        ProcessMapEditor page = (ProcessMapEditor) tab.getFrame();
        String failed = page.browser.getURL();
        String oldKey = page.getSessionKey();
        List<String> retried = new ArrayList<String>();
        // onLoadFailed gets a consumer that collects retry URLs. It must retry once, with a new
        // session key swapped into the same URL, and the browser must end on that URL.
        SwingUtilities.invokeAndWait(() -> new NavigationHandler(page, page.controller).onLoadFailed(page.browser, failed, retried::add));
        assertEquals(1, retried.size());
        assertFalse(oldKey.equals(page.getSessionKey()));
        assertEquals(failed.replace("session=" + oldKey, "session=" + page.getSessionKey()), retried.get(0));
        assertEquals(retried.get(0), page.browser.getURL());
    }

    @Test
    void pageStatusMessagesReachTheStatusBarAndItsImagesTheClipboard() throws Exception {
        logIn();
        WebMaps.WebMapTab tab = open("WebDiagramFlowchart", "wd1", "");
        tab.getFrame().setProcess(recordingView(ProcessCanvasView.class, new ArrayList<String>()));
        // A page-only function whose localized message must reach the main frame's status bar.
        call(tab, "vpGraphQLClientOnDisconnected");
        // A third round of the event queue before the status bar is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(Messages.get("Disconnected from Content Repository"), this.app.getMainFrame().getStatus());
        // The page may also call through the desktop bridge, naming the function first.
        call(tab, "vpDesktop", "vpGraphQLClientOnReconnected");
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(Messages.get("Reconnected to Content Repository"), this.app.getMainFrame().getStatus());

        // A 4×3 image encoded as JPEG and sent as a data URL; the clipboard copy must keep its
        // size.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", jpeg);
        call(tab, "setImageBase64DataToClipboard", "data:image/jpeg;base64," + java.util.Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        // This needs a display: the toolkit's system clipboard is not available in headless mode.
        java.awt.Image copied = (java.awt.Image) java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.imageFlavor);
        assertEquals(4, copied.getWidth(null));
        assertEquals(3, copied.getHeight(null));
    }

    @Test
    void canvasDesktopCallsReachTheirFunctionsAndTheDevelopmentTeamNeedsALicence() throws Exception {
        logIn();
        WebMaps.WebMapTab tab = open("ProcessCanvas", "canvas3", "");
        List<String> calls = new ArrayList<String>();
        tab.getFrame().setProcess(recordingView(ProcessDocumentView.class, calls));
        Object[] answer = new Object[1];
        JSFunction callback = new JSFunction(args -> answer[0] = args[0]);
        // Through vpDesktop the function name comes first, then the callback. The development team
        // answers "User" and the author mode answers "Operation", after consulting the view's
        // isProcessOptionEnabled.
        call(tab, "vpDesktop", "getProcessCanvasDevelopmentTeam", callback);
        assertEquals("User", answer[0]);
        call(tab, "vpDesktop", "getProcessCanvasAuthorMode", callback);
        assertEquals("Operation", answer[0]);
        assertTrue(calls.contains("isProcessOptionEnabled[]"));
    }

    @Test
    void canvasStepsWorkItemsAndUndoStatesReachTheView() throws Exception {
        logIn();
        WebMaps.WebMapTab tab = open("ProcessCanvas", "canvas3", "");
        // Synchronized because proxies and callbacks may add entries from threads other than the
        // test's.
        List<String> calls = java.util.Collections.synchronizedList(new ArrayList<String>());
        tab.getFrame().setProcess(recordingView(ProcessDocumentView.class, calls));
        call(tab, "renameProcessStep", "s1", "Review");
        call(tab, "deleteProcessStep", "s2");
        call(tab, "fireUndoRedoWebDiagramEnableStateChanged");
        // Rename maps to putProperty, delete to deleteStep, and an undo/redo state change to save,
        // in that order.
        assertEquals(Arrays.asList("putProperty[s1, Review]", "deleteStep[s2]", "save[]"), calls);

        // Work items of one queue are created in index order, whatever order they arrive in. A new
        // batch of the queue's name, sent while its last card is made, gets a queue of its own.
        calls.clear();
        List<Object> answers = java.util.Collections.synchronizedList(new ArrayList<Object>());
        JSFunction callback = new JSFunction(args -> answers.add(args[0]));
        EditableProcessView recording = recordingView(ProcessDocumentView.class, calls);
        // Wraps the recorder. When card "second" is being created, it makes the page send "third"
        // on the same queue "q" mid-creation, then forwards the call.
        tab.getFrame().setProcess((EditableProcessView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ProcessDocumentView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("createCard") && "second".equals(args[0]))
                        window(tab).getProperty("updateWorkItem").asFunction().invoke(null, "third", "task", 0.0, 1.0, "q", callback);
                    return method.invoke(recording, args);
                }));
        // "second" carries 1.0 and "first" 0.0 in the third argument, so "first" must be created
        // before "second" even though it arrives later.
        call(tab, "updateWorkItem", "second", "task", 1.0, 2.0, "q", callback);
        call(tab, "updateWorkItem", "first", "task", 0.0, 2.0, "q", callback);
        // Waits at most 40 × 50 ms for all three callback answers.
        for (int i = 0; i < 40 && answers.size() < 3; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals(3, answers.size());
        // Leaving out "card-third", which goes to its own queue, the answers must be card-first
        // then card-second.
        assertEquals(Arrays.asList("card-first", "card-second"), answers.stream().filter(a -> !"card-third".equals(a)).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    void canvasPageOpensATaskPoolInTheTaskPanel() throws Exception {
        // Two tasks in milestones 31 and 33; opening pool 31 must show only the first.
        post("tasks", "{\"id\":40,\"name\":\"login page\",\"milestoneId\":31}");
        post("tasks", "{\"id\":41,\"name\":\"app store\",\"milestoneId\":33}");
        logIn();
        WebMaps.WebMapTab tab = open("ProcessCanvas", "canvas3", "");
        // Opening the pool must also select the task view in the main frame's tabs.
        call(tab, "openTaskPool", 31.0);
        app.browser2.TaskView tasks = this.app.getProjectContext().getTaskView();
        assertTrue(this.app.getMainFrame().getTabManager().getSelectedComponent() == tasks);
        assertEquals(Arrays.asList("login page"), tasks.getShownTasks());
    }
}
