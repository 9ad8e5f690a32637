package app.bridge;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.vpserver.standin.TeamServer;

import app.architecture.ExtensionBridge;
import app.architecture.SharedProject;
import app.architecture.TeamworkStatus;
import app.datatable.DiagramElement;
import app.etl.DiagramView;
import app.model.ModelRepository;
import app.process.ProcessDiagram;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.services.ServiceLocator;

/** The bridge's shared-project calls, through the bridge the application registers and the team-server stand-in. */
class ProjectBridgeTest {
    private TeamServer server;
    private AppContext context;
    private String home;

    @TempDir
    Path folder;

    @BeforeEach
    void start() throws Exception {
        home = System.getProperty("user.home");
        System.setProperty("user.home", folder.resolve("home").toString());
        server = new TeamServer(0);
        server.start();
        SwingUtilities.invokeAndWait(() -> {
            context = new AppContext();
            context.newProject();
        });
        ServiceLocator.getInstance().setApplication(context);
        TeamworkRepository repository = new TeamworkRepository(ServerKind.SERVER);
        repository.setServerAddress("http://localhost:" + server.getPort());
        repository.setUserName("ann");
        context.getProjectManager().connect(repository, null);
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
        SwingUtilities.invokeAndWait(() -> context.getMainFrame().dispose());
        System.setProperty("user.home", home);
    }

    /** Commits the file's content to the server as the project of the id. */
    private byte[] share(String id) throws Exception {
        ModelRepository project = context.getCurrentProject();
        File file = folder.resolve(id + ".vpp").toFile();
        project.saveAs(file);
        project.setServerProjectId(id);
        context.getProjectAction().getController().commit(project);
        return Files.readAllBytes(file.toPath());
    }

    @Test
    void sharedProjectsAreListedDownloadedAndFetched() throws Exception {
        ExtensionBridge[] bridges = ServiceLocator.getInstance().getServices(ExtensionBridge.class);
        ExtensionBridge bridge = bridges[bridges.length - 1];
        byte[] alpha = share("team.alpha");
        share("other.beta");
        share("team.current");
        ModelRepository current = context.getCurrentProject();
        assertEquals(TeamworkStatus.NonTeamworkProject, bridge.getTeamworkStatus());
        context.getProjectManager().setProcessDiagram(current, new ProcessDiagram("team.current"));
        assertEquals(TeamworkStatus.Synchronized, bridge.getTeamworkStatus());

        // the current project is not listed among its shared projects; the prefixes filter group and name
        SharedProject[] team = bridge.listSharedProjects(null, "team");
        assertEquals(1, team.length);
        assertEquals("team.alpha", team[0].getId());
        assertEquals(0, bridge.listSharedProjects("x", null).length);
        SharedProject[] other = bridge.listGroupProjects("other");
        assertEquals("other.beta", other[0].getId());

        File copy = folder.resolve("alpha-copy.vpp").toFile();
        assertTrue(bridge.downloadSharedProject(0, "team.alpha", copy));
        assertArrayEquals(alpha, Files.readAllBytes(copy.toPath()));
        assertTrue(bridge.downloadSharedProjects(0, folder.resolve("all").toFile()));
        assertTrue(folder.resolve("all/beta.vpp").toFile().isFile());

        File fetched = bridge.fetchSharedProject("team.alpha");
        assertNotNull(fetched);
        assertArrayEquals(alpha, Files.readAllBytes(fetched.toPath()));
        // registered and saved: found again by its server id
        assertNotNull(context.getProjectManager().findByServerId("team.alpha"));
        assertNull(bridge.fetchSharedProject("team.none"));
    }

    private ExtensionBridge bridge() {
        ExtensionBridge[] bridges = ServiceLocator.getInstance().getServices(ExtensionBridge.class);
        return bridges[bridges.length - 1];
    }

    @Test
    void navigationCallsShowTheWindowsPartsAndTabs() throws Exception {
        ExtensionBridge bridge = bridge();
        JTabbedPane sheet = new JTabbedPane();
        sheet.addTab("General", new JLabel());
        sheet.addTab("Model", new JLabel());
        SwingUtilities.invokeAndWait(() -> {
            bridge.closeInspector();
            assertFalse(context.getProjectContext().isInspectorOpen());
            bridge.openInspector();
            assertTrue(context.getProjectContext().isInspectorOpen());
            context.getMainFrame().getTabManager().show("Sheet", sheet);
            context.getMainFrame().getTabManager().show("Other", new JLabel());
            bridge.openPropertyTab(context.getProject(), sheet, 1);
            assertEquals(sheet, context.getMainFrame().getTabManager().getSelectedComponent());
            assertEquals(1, sheet.getSelectedIndex());
            bridge.openProcessGuide(context.getMainFrame(), 0);
            JTabbedPane tabs = context.getMainFrame().getTabManager();
            assertEquals("TOGAF ADM", tabs.getTitleAt(tabs.getSelectedIndex()));
        });
    }

    @Test
    void createsANonProcessMapDiagramInTheProjectsModel() throws Exception {
        ExtensionBridge bridge = bridge();
        ModelRepository project = context.getCurrentProject();
        DiagramView view = bridge.createDiagram(project.getDiagramRenderer(), "ClassDiagram", "Orders", false, null);
        assertNotNull(view);
        assertEquals("Orders", ((DiagramElement) view).getName());
        assertTrue(java.util.Arrays.asList(project.getDiagramRenderer().getDiagrams()).contains(view));
    }

    @Test
    void createSubDiagramMakesTheElementsSubDiagramThroughTheOpenedCanvasEditor() throws Exception {
        ExtensionBridge bridge = bridge();
        ModelRepository project = context.getCurrentProject();
        DiagramView view = bridge.createDiagram(project.getDiagramRenderer(), "ClassDiagram", "Orders", false, null);
        DiagramElement order = project.createNamedElement("Class", "Order");
        view.addChild(order);
        SwingUtilities.invokeAndWait(() -> context.getProjectContext().getDiagramPane().openDiagram(view));
        DiagramView sub = bridge.createSubDiagram(view, order, null);
        assertNotNull(sub);
        assertEquals("Order", sub.getName());
        assertEquals(order, sub.getParent());
        assertTrue(java.util.Arrays.asList(project.getDiagramRenderer().getDiagrams()).contains(sub));
    }
}
