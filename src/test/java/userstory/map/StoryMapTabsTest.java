/*
 * Runs the story map pane against a task server that listens on a free port, with the sync.server
 * system property naming that server. The test then calls the page's window functions as the page
 * would to open the scenario tab, the design tab and a task. Each call creates or reuses a story
 * by id, and the test changes that story through addChild inside an edit session before checking
 * what the tab shows. Setup and teardown are paired. The pane opens only after the server and
 * property are set, and teardown disposes the pane and frame before stopping the server and
 * clearing the property, so later tests do not see it.
 */
package userstory.map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamdev.jxbrowser.chromium.JSObject;
import com.vp.vpserver.standin.TeamServer;

import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.datatable.UserStory;
import app.datatable.UserStoryElement;
import app.edit.EditSession;
import app.interaction.InteractionMode;
import app.model.ModelRepository;
import app.scenario.ScenarioModel;
import app.userstory.UserStoryContainers;
import project.quality.SettingsProvider;

/** The story tabs that the story map page opens: the scenario editor and the design editor, and a task opened from the page. */
class StoryMapTabsTest {
    private TeamServer server;
    private AppContext context;
    private UserStoryMapPane pane;

    @BeforeEach
    void open() throws Exception {
        // Port 0 lets the system choose a free port, which getPort then reads back for the
        // property and for post.
        this.server = new TeamServer(0);
        this.server.start();
        System.setProperty("sync.server", "http://localhost:" + this.server.getPort());
        this.context = new AppContext();
        this.context.newProject();
        this.pane = new UserStoryMapPane(this.context, this.context.getCurrentProject());
        this.pane.open();
    }

    @AfterEach
    void close() throws Exception {
        this.pane.dispose();
        // The frame is disposed on the event thread, and the call waits for that before the server
        // is stopped.
        SwingUtilities.invokeAndWait(() -> this.context.getMainFrame().dispose());
        this.server.stop();
        System.clearProperty("sync.server");
    }

    private void call(String function, Object... args) throws Exception {
        // Looks the function up on the page's window object and invokes it with no this value.
        JSObject window = this.pane.getMapBrowser().browser.executeJavaScriptAndReturnValue("window").asObject();
        window.getProperty(function).asFunction().invoke(null, args);
        // Running an empty task and waiting lets the event thread finish whatever the call queued,
        // so the checks that follow see its result.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private DiagramElement addChild(DiagramElement parent, String type, String name) {
        EditSession session = this.context.getCurrentProject().getEditSession();
        // Each child is made within its own begin and commit; commit sits in finally so that the
        // session is closed even when createChild throws.
        session.begin();
        try {
            return parent.createChild(type, name);
        } finally {
            session.commit();
        }
    }

    @Test
    void scenarioTabShowsTheStorysStepsSelectsAndFormatsThem() throws Exception {
        ModelRepository project = this.context.getCurrentProject();
        // The arguments are the story id, name, size and a flag that the last test shows governs
        // the Add buttons; the first call for S1 creates the story in the default container with
        // elementSize 3.
        call("showedUserStoryScenarioTab", "S1", "Checkout", 3, Boolean.TRUE);
        ScenarioEditorTab tab = (ScenarioEditorTab) this.pane.getActiveTab();
        UserStory story = (UserStory) project.findById("S1");
        assertEquals("Checkout", story.getName());
        assertSame(UserStoryContainers.getContainer(project, false), story.getParent());
        assertEquals(3, story.getModelPropertyAsInt("elementSize"));

        DiagramElement first = addChild(story, ScenarioModel.stepType, "Open cart");
        DiagramElement second = addChild(story, ScenarioModel.stepType, "Pay");
        // The steps follow the story's children in the order they were added.
        assertArrayEquals(new DiagramElement[] {first, second}, tab.scenarioView.getPrimaryComponent().getSteps());
        call("selectUserStoryScenarioStep", second.getId());
        assertSame(second, tab.scenarioView.getPrimaryComponent().getSelected());
        assertSame(second, tab.scenarioView.getSecondaryComponent().getSelected());

        // One font size goes to both scenario views and to the stored format defaults.
        new ScenarioMenuListener(tab).applyFontSize(18);
        assertEquals(18, tab.scenarioView.getPrimaryComponent().getFontSize());
        assertEquals(18, tab.scenarioView.getSecondaryComponent().getFontSize());
        assertEquals(18, SettingsProvider.getInstance().getFormatDefaults().getFontSize());

        // leaving the tab keeps its selection for its return, and gives the default mode back
        InteractionMode.forProject(project).setMode(InteractionMode.SCENARIO_PRIMARY);
        call("showedUserStoryOtherTab");
        assertEquals(InteractionMode.DEFAULT, InteractionMode.forProject(project).getMode());
        // Showing S1 again brings back the same tab object, with Pay still selected.
        call("showedUserStoryScenarioTab", "S1", "Checkout", 3, Boolean.TRUE);
        assertSame(tab, this.pane.getActiveTab());
        assertSame(second, tab.scenarioView.getPrimaryComponent().getSelected());
    }

    @Test
    void designTabEditsTheStorysElementsOnlyWhereThePageAllowsIt() throws Exception {
        call("showedUserStoryDesignTab", "S2", "Search", 2, Boolean.TRUE);
        StoryMapEditorTab tab = (StoryMapEditorTab) this.pane.getActiveTab();
        UserStory story = (UserStory) this.context.getCurrentProject().findById("S2");
        UserStoryElement element = (UserStoryElement) addChild(story, "UserStoryElement", "Query form");
        tab.setSelection(element);
        javax.swing.JList<?> list = find(tab, javax.swing.JList.class);
        assertEquals(1, list.getModel().getSize());
        assertSame(element, list.getSelectedValue());
        assertTrue(button(tab, "Add Element").isEnabled());

        // With the flag FALSE, the add buttons of both kinds of tab are disabled.
        call("showedUserStoryScenarioTab", "S3", "Export", 2, Boolean.FALSE);
        assertFalse(button(this.pane.getActiveTab(), "Add Step").isEnabled());
        call("showedUserStoryDesignTab", "S4", "Import", 2, Boolean.FALSE);
        assertFalse(button(this.pane.getActiveTab(), "Add Element").isEnabled());
    }

    @Test
    void openTaskShowsTheTaskAmongItsPool() throws Exception {
        // Tasks 40 and 41 are in milestone 31 and task 42 is in milestone 32, so opening 40 shows
        // only the two tasks of its milestone.
        post("milestones", "{\"id\":31,\"name\":\"Beta\",\"projectId\":20}");
        post("tasks", "{\"id\":40,\"name\":\"login page\",\"memberId\":1,\"tagIds\":[],\"milestoneId\":31,\"projectId\":20}");
        post("tasks", "{\"id\":41,\"name\":\"logout\",\"memberId\":1,\"tagIds\":[],\"milestoneId\":31,\"projectId\":20}");
        post("tasks", "{\"id\":42,\"name\":\"app store\",\"memberId\":1,\"tagIds\":[],\"milestoneId\":32,\"projectId\":20}");
        call("openTask", 40);
        app.browser2.TaskView view = this.context.getProjectContext().getTaskView();
        assertSame(view, this.context.getMainFrame().getTabManager().getSelectedComponent());
        assertEquals(List.of("login page", "logout"), view.getShownTasks());
    }

    private void post(String kind, String body) throws Exception {
        // Each kind is posted to its own path under taskmanager on the test server.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + this.server.getPort() + "/taskmanager/" + kind).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any answer other than 200 fails the test at the post.
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * Returns the first button whose text equals the given text, in the order that all finds them,
     * and fails with an AssertionError if none matches.
     */
    private static JButton button(java.awt.Container root, String text) {
        for (JButton button : all(root, JButton.class)) {
            if (text.equals(button.getText()))
                return button;
        }
        throw new AssertionError("No button " + text);
    }

    private static <T> T find(java.awt.Container root, Class<T> type) {
        // Takes the first match; when there is none, get(0) throws.
        return all(root, type).get(0);
    }

    /**
     * Walks the tree depth first, listing each component before its own children, and descends
     * into every Container whether it matched or not.
     */
    private static <T> List<T> all(java.awt.Container root, Class<T> type) {
        List<T> found = new java.util.ArrayList<T>();
        for (java.awt.Component c : root.getComponents()) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof java.awt.Container)
                found.addAll(all((java.awt.Container) c, type));
        }
        return found;
    }
}
