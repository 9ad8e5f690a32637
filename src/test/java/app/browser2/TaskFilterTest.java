package app.browser2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.vp.vpserver.standin.TeamServer;

import app.bridge.AppContext;

/** The task filter panel: the team server's members, tags, milestones and projects in its menus. */
class TaskFilterTest {
    private TeamServer server;
    private AppContext app;

    @BeforeEach
    void start() throws Exception {
        this.server = new TeamServer(0);
        this.server.start();
        // Set before the application is built inside each test, and cleared in stop().
        System.setProperty("sync.server", "http://localhost:" + this.server.getPort());
        post("members", "{\"id\":1,\"name\":\"Zed\"}");
        post("members", "{\"id\":2,\"name\":\"amy\"}");
        post("members", "{\"id\":3,\"name\":\"Bob\"}");
        post("tags", "{\"id\":10,\"name\":\"urgent\"}");
        post("projects", "{\"id\":20,\"name\":\"Web\"}");
        post("projects", "{\"id\":21,\"name\":\"Mobile\"}");
        post("milestones", "{\"id\":30,\"name\":\"Backlog\",\"default\":true,\"projectId\":20}");
        post("milestones", "{\"id\":31,\"name\":\"Beta\",\"projectId\":20}");
        post("milestones", "{\"id\":32,\"name\":\"Done\",\"default\":true,\"projectId\":21}");
        post("milestones", "{\"id\":33,\"name\":\"Launch\",\"projectId\":21}");
        post("tasks", "{\"id\":40,\"name\":\"login page\",\"memberId\":1,\"tagIds\":[10],\"milestoneId\":31,\"projectId\":20}");
        post("tasks", "{\"id\":41,\"name\":\"app store\",\"memberId\":3,\"tagIds\":[],\"milestoneId\":33,\"projectId\":21}");
    }

    @AfterEach
    void stop() throws Exception {
        this.server.stop();
        System.clearProperty("sync.server");
        SwingUtilities.invokeAndWait(() -> this.app.getMainFrame().dispose());
    }

    private void post(String kind, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + this.server.getPort() + "/taskmanager/" + kind).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * Expects every component to be a JCheckBoxMenuItem; any other kind of component would fail
     * the cast.
     */
    private static List<String> labels(JPopupMenu menu) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < menu.getComponentCount(); i++) {
            labels.add(((JCheckBoxMenuItem) menu.getComponent(i)).getText());
        }
        return labels;
    }

    /**
     * doClick fires the item's action as a user click would, for every item with that label; if no
     * label matches, nothing happens.
     */
    private static void click(JPopupMenu menu, String label) {
        for (int i = 0; i < menu.getComponentCount(); i++) {
            JCheckBoxMenuItem item = (JCheckBoxMenuItem) menu.getComponent(i);
            if (item.getText().equals(label)) {
                item.doClick();
            }
        }
    }

    @Test
    void menusListTheServersItemsSortedAndFilterTheTasks() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            this.app = new AppContext();
            FilterPanel panel = TaskView.showTaskFilter(this.app.getMainFrame(), this.app.getProjectContext());
            TaskView view = this.app.getProjectContext().getTaskView();
            assertEquals(List.of("login page", "app store"), view.getShownTasks());

            // Members sort by name, case-sensitively; default milestones move to the end.
            assertEquals(List.of("Bob", "Zed", "amy"), labels(panel.createMemberMenu()));
            // Within each group milestones keep the order shown: Beta and Launch first, then the
            // defaults Backlog and Done.
            assertEquals(List.of("Beta", "Launch", "Backlog", "Done"), labels(panel.createMilestoneMenu()));
            assertEquals(List.of("urgent"), labels(panel.createTagMenu()));
            assertEquals(List.of("Web", "Mobile"), labels(panel.createProjectMenu()));

            click(panel.createMemberMenu(), "Bob");
            assertArrayEquals(new int[] {3}, panel.filter.getMemberIds());
            // Only task 41 belongs to member 3.
            assertEquals(List.of("app store"), view.getShownTasks());

            // Clicking Bob on a fresh menu clears the member filter again. Tag urgent then keeps
            // only task 40, the only task with tag 10.
            click(panel.createMemberMenu(), "Bob");
            click(panel.createTagMenu(), "urgent");
            assertEquals(List.of("login page"), view.getShownTasks());
        });
    }

    @Test
    void milestoneMenuMergesIntoTheFilterAndProjectsDropOtherMilestones() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            this.app = new AppContext();
            FilterPanel panel = TaskView.showTaskFilter(this.app.getMainFrame(), this.app.getProjectContext());
            click(panel.createMilestoneMenu(), "Beta");
            click(panel.createMilestoneMenu(), "Launch");
            // Choices made on separate menus add up instead of replacing each other, giving [31,
            // 33].
            assertArrayEquals(new int[] {31, 33}, panel.filter.getMilestoneIds());
            JPopupMenu milestones = panel.createMilestoneMenu();
            click(milestones, "Beta");
            // Clicking a milestone that is already chosen removes it.
            assertArrayEquals(new int[] {33}, panel.filter.getMilestoneIds());

            click(panel.createMilestoneMenu(), "Beta");
            click(panel.createProjectMenu(), "Mobile");
            assertArrayEquals(new int[] {21}, panel.filter.getProjectIds());
            // Choosing project Mobile (21) drops Beta, a milestone of project Web, while Launch of
            // Mobile stays, so only "app store" is shown.
            assertArrayEquals(new int[] {33}, panel.filter.getMilestoneIds());
            assertEquals(List.of("app store"), this.app.getProjectContext().getTaskView().getShownTasks());
        });
    }
}
