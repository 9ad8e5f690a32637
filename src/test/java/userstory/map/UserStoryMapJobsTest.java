/*
 * Opens the story map pane on a new project and drives it from the page side. Each test calls a
 * window function that the page exposes, then checks what the pane, the interaction mode or the
 * diagram pane show. Model elements are created inside an edit session before the page asks for
 * them by id. The page's answers come back through a callback that collects them in a list. The
 * last test reloads a failed page through LinkUrlRewriter, using a key from the current project
 * item, which here is the test's ServerItem.
 */
package userstory.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSObject;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.bridge.AppContext;
import app.browser2.FindBar;
import app.datatable.DiagramElement;
import app.edit.EditSession;
import app.interaction.InteractionMode;
import app.model.ModelRepository;
import app.project.ProjectItem;
import app.session.SessionKeyGenerator;

/** The story map page in its tab: the page's calls into Java, and a failed load reloaded with a new session key. */
class UserStoryMapJobsTest {
    private AppContext context;
    private UserStoryMapPane pane;

    @BeforeEach
    void open() {
        this.context = new AppContext();
        this.context.newProject();
        this.pane = new UserStoryMapPane(this.context, this.context.getCurrentProject());
        this.pane.open();
    }

    @AfterEach
    void close() {
        this.pane.dispose();
        this.context.getMainFrame().dispose();
    }

    /** Calls the page's window function as the page would, then lets the event thread run it. */
    private void call(String function, Object... args) throws Exception {
        JSObject window = this.pane.getMapBrowser().browser.executeJavaScriptAndReturnValue("window").asObject();
        window.getProperty(function).asFunction().invoke(null, args);
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void pageCallsPlaceAndSwitchTheStoryTab() throws Exception {
        assertTrue(this.pane.getMapBrowser().browser.getURL().endsWith("/scrum.jsp?session=#user-story-map:proj="));
        // The page sends doubles that are cut to ints, so 10.7 becomes 10 and 200.9 becomes 200 in
        // the stored rectangle.
        call("setUserStoryTabComponentBounds", 10.7, 20, 300, 200.9);
        assertEquals(new Rectangle(10, 20, 300, 200), this.pane.getTabComponentBounds());
        call("showedUserStoryScenarioTab", "S1", "Checkout", 3, Boolean.TRUE);
        assertEquals("scenario", this.pane.getShownTab());
        assertEquals("S1", this.pane.getShownId());
        // The extra argument is ignored, and the tab is still reported as other.
        call("showedUserStoryOtherTab", "ignored");
        assertEquals("other", this.pane.getShownTab());
        call("setNewEpicEnabled", Boolean.FALSE);
        // The call turns createEpic off in the project's interaction mode.
        assertFalse(InteractionMode.forProject(this.context.getCurrentProject()).isEnabled("createEpic"));
        call("disconnected");
        assertFalse(this.pane.isConnected());
    }

    @Test
    void pageOpensAModelElementById() throws Exception {
        ModelRepository project = this.context.getCurrentProject();
        EditSession session = project.getEditSession();
        session.begin();
        DiagramElement diagram;
        try {
            diagram = project.createElement("ClassDiagram");
        } finally {
            session.commit();
        }
        // An unknown id opens nothing, so no canvas is active; the diagram's own id then opens it
        // in the active canvas.
        call("openModelElement", "no such id");
        assertNull(this.context.getProjectContext().getDiagramPane().getActiveCanvas());
        call("openModelElement", diagram.getId());
        assertSame(diagram, this.context.getProjectContext().getDiagramPane().getActiveCanvas().getDiagram());
    }

    @Test
    void pageAsksTheNameOfADiagramOrElementById() throws Exception {
        ModelRepository project = this.context.getCurrentProject();
        EditSession session = project.getEditSession();
        session.begin();
        DiagramElement diagram;
        DiagramElement actor;
        try {
            diagram = project.createElement("ClassDiagram");
            diagram.setName("Orders");
            actor = project.createElement("Actor");
            actor.setName("Clerk");
        } finally {
            session.commit();
        }
        List<Object> answers = new ArrayList<Object>();
        // Each time the page calls back, the callback adds its first argument to answers.
        com.teamdev.jxbrowser.chromium.JSFunction callback = new com.teamdev.jxbrowser.chromium.JSFunction(args -> answers.add(args[0]));
        call("getModelElementName", diagram.getId(), callback);
        // An extra argument before the callback still yields an answer, while the unknown id below
        // yields none, so only two entries arrive.
        call("getModelElementName", actor.getId(), "extra", callback);
        call("getModelElementName", "no such id", callback);
        // A further wait lets callbacks queued by the last call reach the list.
        SwingUtilities.invokeAndWait(() -> { });
        // A diagram answers with its name, and an actor answers with its nickname.
        assertEquals(List.of("Orders", actor.getNickname()), answers);
    }

    @Test
    void loadingAnotherPageHidesTheFindBar() {
        UserStoryMapBrowser map = this.pane.getMapBrowser();
        FindBar bar = null;
        // Looks only at the overlay's direct children and keeps the last FindBar among them.
        for (java.awt.Component c : map.findBarOverlay.getComponents()) {
            if (c instanceof FindBar) {
                bar = (FindBar) c;
            }
        }
        map.showFindBar();
        assertTrue(bar.isVisible());
        // Loading any other URL hides the bar again.
        map.loadUrl("http://localhost/other");
        assertFalse(bar.isVisible());
        assertTrue(UserStoryMapBrowser.isPageLoaded());
    }

    /**
     * Serves both as the current project item and as the key source; generateKey gives key-
     * followed by the project id, so P1 yields key-P1.
     */
    static class ServerItem implements ProjectItem, SessionKeyGenerator {
        @Override
        public String getName() {
            return "Server project";
        }

        @Override
        public String generateKey(String projectId, boolean oneTime) {
            return "key-" + projectId;
        }
    }

    @Test
    void failedLoadIsReloadedWithANewSessionKey() {
        this.context.getProjectManager().setCurrentItem(new ServerItem());
        this.context.getCurrentProject().setServerProjectId("P1");
        Browser browser = this.pane.getMapBrowser().browser;
        LinkUrlRewriter rewriter = new LinkUrlRewriter(this.pane.getMapBrowser());
        List<String> retried = new ArrayList<String>();

        // The session value before '#' is replaced by key-P1 and the rest of the URL is kept; the
        // new URL is both passed to the callback and loaded in the browser.
        rewriter.onLoadFailed(browser, "http://h/scrum.jsp?session=old#user-story-map:proj=P1", retried::add);
        assertEquals(List.of("http://h/scrum.jsp?session=key-P1#user-story-map:proj=P1"), retried);
        assertEquals(retried.get(0), browser.getURL());

        // Without a '#' after the key the URL stays as it is and nothing is reloaded.
        rewriter.onLoadFailed(browser, "http://h/scrum.jsp?session=old", retried::add);
        assertEquals(1, retried.size());
    }
}
