/*
 * Tests the ExtensionBridge calls end to end against a live application context and a local team
 * server. Before each test, user.home points into the temp folder, the server starts, and a new
 * project is built on the event thread. The context is then registered with the ServiceLocator and
 * the project manager connects to the server. Each test fetches the last registered bridge, drives
 * it (Swing work on the event thread), and checks the window, the model or the server. Blocking
 * option panes are answered by the answering helper from a background thread, so modal dialogs do
 * not hang a test.
 */
package app.bridge;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.vpserver.standin.TeamServer;

import app.architecture.CompletionCallback;
import app.architecture.ExecutorScope;
import app.architecture.ExtensionBridge;
import app.architecture.MapSelection;
import app.architecture.OpenRoute;
import app.architecture.SharedProject;
import app.architecture.TeamworkStatus;
import app.artifacts.DiagramArtifactDefinition;
import app.changes.ChangeTracker;
import app.datatable.ArtifactDefinition;
import app.datatable.Deliverable;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.ModelContainer;
import app.datatable.ProcessElement;
import app.datatable.Step;
import app.datatable.TransformTarget;
import app.diagram.editor.ActionEditor;
import app.diagram.editor.ProcessFrame;
import app.editor.DiagramEditor;
import app.editor.EditorManager;
import app.etl.ReengineeringDiagram;
import app.etl.DiagramView;
import app.etl.ExternalRuleMap;
import app.methodology.BasicElement;
import app.methodology.DynamicObject;
import app.methodology.Method;
import app.methodology.Phase;
import app.methodology.ValueElement;
import app.methodology.WorkItem;
import app.methodology.WorkItemPart;
import app.model.ModelRepository;
import app.rules.TransformRuleMap;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.services.ServiceLocator;

/** The bridge's groups of calls, through the bridge the application registers, on a project made here and the team-server stand-in. */
class ProjectBridgeTest {
    private TeamServer server;
    private AppContext context;
    /**
     * The real user.home, saved in start and restored in stop so later tests see the normal value.
     */
    private String home;

    /**
     * JUnit makes a new folder per test and deletes it afterwards. It holds saved projects,
     * downloads and the redirected home.
     */
    @TempDir
    Path folder;

    @BeforeEach
    void start() throws Exception {
        home = System.getProperty("user.home");
        // Files the application writes under the home directory land in the temp folder, so they
        // do not touch the machine's real settings.
        System.setProperty("user.home", folder.resolve("home").toString());
        // The port is read back with getPort for every URL below, so no fixed port is assumed.
        server = new TeamServer(0);
        server.start();
        // invokeAndWait blocks until the project exists on the event thread, so context is set
        // before the next line uses it.
        SwingUtilities.invokeAndWait(() -> {
            context = new AppContext();
            context.newProject();
        });
        // Registered before any test looks up bridges through the same locator.
        ServiceLocator.getInstance().setApplication(context);
        TeamworkRepository repository = new TeamworkRepository(ServerKind.SERVER);
        repository.setServerAddress("http://localhost:" + server.getPort());
        repository.setUserName("ann");
        context.getProjectManager().connect(repository, null);
    }

    @AfterEach
    void stop() throws Exception {
        // The server stops first. The frame is disposed on the event thread because it is a Swing
        // component, and user.home is restored last.
        server.stop();
        SwingUtilities.invokeAndWait(() -> context.getMainFrame().dispose());
        System.setProperty("user.home", home);
    }

    /** Commits the current project to the server as the project of the id. */
    private void share(String id) throws Exception {
        // The project must be saved to a file before it is committed. The id is set just before
        // the commit, so calling share("team.alpha") commits folder/team.alpha.vpp under that id.
        // Repeated calls reuse the same current project, which ends with the id of the last call.
        ModelRepository project = context.getCurrentProject();
        project.saveAs(folder.resolve(id + ".vpp").toFile());
        project.setServerProjectId(id);
        context.getProjectAction().getController().commit(project);
    }

    @Test
    void sharedProjectsAreListedDownloadedAndFetched() throws Exception {
        // Takes the last registered bridge, the same choice bridge() makes.
        ExtensionBridge[] bridges = ServiceLocator.getInstance().getServices(ExtensionBridge.class);
        ExtensionBridge bridge = bridges[bridges.length - 1];
        share("team.alpha");
        share("other.beta");
        // Shared last, so the current project's id is team.current. The listing below then leaves
        // it out.
        share("team.current");
        // the project that Teamwork committed is the bridge's shared project: committed and updated through it
        assertEquals(TeamworkStatus.Synchronized, bridge.getTeamworkStatus());
        ModelRepository committed = context.getCurrentProject();
        // Each call shows one option pane, answered OK. The current project before the update is
        // kept to show that the update replaced it.
        answering(bridge::commitProject, JOptionPane.OK_OPTION);
        answering(bridge::updateProject, JOptionPane.OK_OPTION);
        assertNotSame(committed, context.getCurrentProject(), "the update opened the file again");
        // The current project's id is unchanged by the reopen: it is still the last one shared.
        assertEquals(2, context.getCurrentProject().getRevisionInfo().getRevisionNumber());
        assertEquals("team.current", context.getCurrentProject().getServerProjectId());

        // the current project is not listed among its shared projects; the prefixes filter group and name
        SharedProject[] team = bridge.listSharedProjects(null, "team");
        assertEquals(1, team.length);
        assertEquals("team.alpha", team[0].getId());
        // A prefix that matches nothing gives an empty array, not null.
        assertEquals(0, bridge.listSharedProjects("x", null).length);
        SharedProject[] other = bridge.listGroupProjects("other");
        assertEquals("other.beta", other[0].getId());

        File copy = folder.resolve("alpha-copy.vpp").toFile();
        assertTrue(bridge.downloadSharedProject(0, "team.alpha", copy));
        assertEquals("team.alpha", ModelRepository.open(copy).getServerProjectId());
        // Downloading every shared project into a folder names the file for other.beta as
        // beta.vpp.
        assertTrue(bridge.downloadSharedProjects(0, folder.resolve("all").toFile()));
        assertTrue(folder.resolve("all/beta.vpp").toFile().isFile());

        File fetched = bridge.fetchSharedProject("team.alpha");
        assertEquals("team.alpha", ModelRepository.open(fetched).getServerProjectId());
        // registered and saved: found again by its server id
        assertNotNull(context.getProjectManager().findByServerId("team.alpha"));
        // An id the server does not know gives null rather than an exception.
        assertNull(bridge.fetchSharedProject("team.none"));
    }

    /**
     * The last service registered for ExtensionBridge is the one under test.
     */
    private ExtensionBridge bridge() {
        ExtensionBridge[] bridges = ServiceLocator.getInstance().getServices(ExtensionBridge.class);
        return bridges[bridges.length - 1];
    }

    @Test
    void navigationCallsShowTheWindowsPartsAndTabs() throws Exception {
        ExtensionBridge bridge = bridge();
        // A two-tab sheet built here, so the test can check that openPropertyTab selects both the
        // sheet in the tab manager and its inner tab at index 1.
        JTabbedPane sheet = new JTabbedPane();
        sheet.addTab("General", new JLabel());
        sheet.addTab("Model", new JLabel());
        // Everything runs in one event-thread task because it reads and changes Swing components.
        SwingUtilities.invokeAndWait(() -> {
            bridge.closeInspector();
            assertFalse(context.getProjectContext().isInspectorOpen());
            bridge.openInspector();
            assertTrue(context.getProjectContext().isInspectorOpen());
            context.getMainFrame().getTabManager().show("Sheet", sheet);
            // Shown after the sheet, so the sheet is not selected already and openPropertyTab must
            // select it again.
            context.getMainFrame().getTabManager().show("Other", new JLabel());
            bridge.openPropertyTab(context.getProject(), sheet, 1);
            assertEquals(sheet, context.getMainFrame().getTabManager().getSelectedComponent());
            assertEquals(1, sheet.getSelectedIndex());
            // After the process guide opens, the check reads the title of whichever tab is now
            // selected.
            bridge.openProcessGuide(context.getMainFrame(), 0);
            JTabbedPane tabs = context.getMainFrame().getTabManager();
            assertEquals("TOGAF ADM", tabs.getTitleAt(tabs.getSelectedIndex()));
        });
    }

    @Test
    void createsANonProcessMapDiagramInTheProjectsModel() throws Exception {
        ExtensionBridge bridge = bridge();
        ModelRepository project = context.getCurrentProject();
        // The new diagram must be returned, carry the given name and appear in the renderer's
        // diagram list.
        DiagramView view = bridge.createDiagram(project.getDiagramRenderer(), "ClassDiagram", "Orders", false, null);
        assertNotNull(view);
        assertEquals("Orders", ((DiagramElement) view).getName());
        assertTrue(Arrays.asList(project.getDiagramRenderer().getDiagrams()).contains(view));
    }

    @Test
    void createsAProcessMapFromItsInstalledTemplateDrawnForAProcessOfTheTemplatesKind() throws Exception {
        ExtensionBridge bridge = bridge();
        ModelRepository project = context.getCurrentProject();
        // For the process-map kind, the bridge also makes a parent process diagram. That parent
        // carries the template's name, has a type and variant accepted by isBprType, and belongs
        // to this project.
        DiagramView view = bridge.createDiagram(project.getDiagramRenderer(), "BusinessProcessReengineering", "Redesign", false, null);
        assertTrue(view instanceof ReengineeringDiagram);
        assertEquals("Redesign", view.getName());
        Diagram process = (Diagram) view.getParent();
        assertEquals("Business Process Reengineering", process.getName());
        assertTrue(Diagram.isBprType(process.getProcessType(), process.getVariant()));
        assertEquals(project, process.getModelRepository());
    }

    @Test
    void pagesOpenTheFrameOfTheDiagramsKindRunItsCallbacksAndShowAndHideIt() throws Exception {
        ExtensionBridge bridge = bridge();
        ModelRepository project = context.getCurrentProject();
        EditorManager editors = context.getWorkspace().getEditorManager();
        JTabbedPane tabs = context.getMainFrame().getTabManager();
        Diagram roles = (Diagram) project.createNamedElement("ProcessDiagram", "Roles");
        roles.setModelPropertyAsString("stereotype", "Action");
        app.etl.Diagram roleMap = (app.etl.Diagram) roles.createChild("ClassDiagram", "Role Map");
        // One-element arrays, because the lambdas below may only capture effectively final
        // variables yet must count calls.
        int[] changed = {0};
        int[] loaded = {0};
        // Opening the role map installs the callbacks. Opening the child diagram afterwards then
        // gives an ActionEditor in the selected tab, and the load callback has run exactly once.
        SwingUtilities.invokeAndWait(() -> bridge.openRoleMap(roles, () -> changed[0]++, () -> loaded[0]++));
        DiagramEditor editor = editors.openEditor(roleMap, false, false);
        assertTrue(editor instanceof ActionEditor);
        assertEquals(editor, tabs.getSelectedComponent());
        assertEquals(1, loaded[0]);
        // Any model change after opening must reach the change callback.
        project.createNamedElement("Class", "Clerk");
        assertTrue(changed[0] > 0);

        Diagram executed = (Diagram) project.createNamedElement("ProcessDiagram", "Executed");
        executed.setModelPropertyAsString("stereotype", "Process Frame");
        app.etl.Diagram paper = (app.etl.Diagram) executed.createChild("BusinessProcessReengineering", "Paper");
        // an executed map without a frame stays without one
        SwingUtilities.invokeAndWait(() -> bridge.addExecutedProcessMap(executed));
        assertNull(editors.openEditor(paper, false, false));
        // Opening the role map with null callbacks is what gives the executed map its frame. The
        // same openEditor call now returns a ProcessFrame.
        SwingUtilities.invokeAndWait(() -> bridge.openRoleMap(executed, null, null));
        ProcessFrame frame = (ProcessFrame) editors.openEditor(paper, false, false);
        assertTrue(frame.getComponent(0).isVisible());
        // hidden in its tab, also once the tabs are laid out again
        SwingUtilities.invokeAndWait(() -> {
            bridge.removeExecutedProcessMap(executed);
            tabs.doLayout();
        });
        assertFalse(frame.getComponent(0).isVisible());
        // Adding the map back shows the component again and selects the frame's tab.
        SwingUtilities.invokeAndWait(() -> bridge.addExecutedProcessMap(executed));
        assertTrue(frame.getComponent(0).isVisible());
        assertEquals(frame, tabs.getSelectedComponent());
    }

    @Test
    void createSubDiagramMakesTheElementsSubDiagramThroughTheOpenedCanvasEditor() throws Exception {
        ExtensionBridge bridge = bridge();
        ModelRepository project = context.getCurrentProject();
        DiagramView view = bridge.createDiagram(project.getDiagramRenderer(), "ClassDiagram", "Orders", false, null);
        DiagramElement order = project.createNamedElement("Class", "Order");
        view.addChild(order);
        // The diagram is opened in the pane first, so createSubDiagram works through that opened
        // editor. The result is named after the element and has the element as its parent.
        SwingUtilities.invokeAndWait(() -> context.getProjectContext().getDiagramPane().openDiagram(view));
        DiagramView sub = bridge.createSubDiagram(view, order, null);
        assertNotNull(sub);
        assertEquals("Order", sub.getName());
        assertEquals(order, sub.getParent());
        assertTrue(Arrays.asList(project.getDiagramRenderer().getDiagrams()).contains(sub));

        // a diagram not open in the pane gets a hidden editor: the sub diagram is made and no tab opens
        JTabbedPane tabs = context.getMainFrame().getTabManager();
        // The count is taken before the second sub diagram, because neither createSubDiagram on a
        // diagram not open in the pane nor refreshDiagram may add a tab.
        int open = tabs.getTabCount();
        DiagramElement line = project.createNamedElement("Class", "Line");
        sub.addChild(line);
        DiagramView lineSub = bridge.createSubDiagram(sub, line, null);
        assertEquals(line, lineSub.getParent());
        bridge.refreshDiagram(lineSub);
        assertEquals(open, tabs.getTabCount());
    }

    /** Runs the job on the event thread; each option pane it shows is answered with the next option. */
    private void answering(Runnable job, int... answers) throws Exception {
        List<Window> seen = new ArrayList<>(Arrays.asList(Window.getWindows()));
        Thread helper = new Thread(() -> {
            int next = 0;
            try {
                while (true) {
                    Thread.sleep(50);
                    for (Window window : Window.getWindows()) {
                        // Only showing dialogs whose first content component is a JOptionPane are
                        // answered. Other windows are left alone.
                        if (!seen.contains(window) && window.isShowing() && window instanceof JDialog
                                && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                            JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                            int answer = next < answers.length ? answers[next++] : JOptionPane.CANCEL_OPTION;
                            // Recorded right away, so the next poll does not answer the same
                            // dialog again before its disposal has run.
                            seen.add(window);
                            SwingUtilities.invokeLater(() -> {
                                pane.setValue(answer);
                                window.dispose();
                            });
                        }
                    }
                }
            } catch (InterruptedException e) {
                // the job has ended
            }
        });
        helper.start();
        // Returns once the job is done, including every dialog it showed. The interrupt then ends
        // the helper at its next sleep.
        SwingUtilities.invokeAndWait(job);
        helper.interrupt();
    }

    @Test
    void transformOpensTheTransformedDiagramWithItsRulesAndClosesIt() throws Exception {
        ExtensionBridge bridge = bridge();
        ModelRepository project = context.getCurrentProject();
        DiagramView source = bridge.createDiagram(project.getDiagramRenderer(), "ClassDiagram", "Source", false, null);
        DiagramView target = bridge.createDiagram(project.getDiagramRenderer(), "ClassDiagram", "Target", false, null);
        DiagramElement order = project.createNamedElement("Class", "Order");
        order.createChild("Attribute", "id");
        DiagramElement copy = project.createNamedElement("Class", "OrderCopy");
        // The child id of Order is copied into OrderCopy with the prefix added, giving t_id. One
        // undo removes the whole copy, leaving OrderCopy with no children.
        bridge.transform("t_", order, source, copy, target, null, null);
        assertEquals("t_id", copy.toChildrenArray()[0].getName());
        project.undo();
        assertEquals(0, copy.childrenCount());

        ExternalRuleMap external = new ExternalRuleMap();
        // The rule map is built from the source element's address. Afterwards the bridge reports
        // Order as Target's source and returns the same external rule map. Source, never opened
        // this way, has no source.
        SwingUtilities.invokeAndWait(() -> bridge.openTransformed(target, new TransformRuleMap(order.getAddress()),
                external, (OpenRoute) null));
        JTabbedPane tabs = context.getMainFrame().getTabManager();
        assertEquals("Target", tabs.getTitleAt(tabs.getSelectedIndex()));
        assertEquals(order, bridge.getTransformSource(target));
        assertEquals(external, bridge.getExternalRuleMap(target));
        assertNull(bridge.getTransformSource(source));
        // Closing through a TransformTarget removes the tab: indexOfTab gives -1 for a missing
        // title.
        SwingUtilities.invokeAndWait(() -> bridge.closeDiagram(new TransformTarget(target), null));
        assertEquals(-1, tabs.indexOfTab("Target"));
    }

    @Test
    void modelQueriesFindEntriesElementsLayersAndDeliverables() throws Exception {
        ExtensionBridge bridge = bridge();
        ModelRepository project = context.getCurrentProject();
        ModelContainer model = (ModelContainer) project.createNamedElement("Model", "Processes");
        DiagramElement entry = model.createChild("BusinessModel", "Sales");
        // Flow sits one model deeper than Sales, inside Inner, so the type-based lookup must reach
        // nested models.
        DiagramElement process = model.createChild("Model", "Inner").createChild("ClassDiagram", "Flow");
        DiagramElement linked = model.createChild("Class", "Invoice");
        linked.setModelPropertyAsString("stereotype", "document");
        assertEquals(entry, bridge.findModelEntry(model, "Sales"));
        // The same entry is found by a supplier of its type name as by its name.
        assertEquals(entry, bridge.findModelEntry(model, () -> "BusinessModel"));
        assertEquals(process, bridge.findDiagramElement(model, () -> "ClassDiagram", null, context.getProject(), true));
        assertEquals(linked, bridge.findLinkedElement(model, null, "Invoice", null, "document", context.getProject()));

        Diagram architecture = (Diagram) project.createNamedElement("EnterpriseArchitecture", "Delivery");
        ElementRef layer = (ElementRef) project.createNamedElement("EAElementRef", "Plan");
        layer.setModelPropertyAsMetaModelElement("enterpriseArchitecture", architecture);
        Deliverable report = (Deliverable) architecture.createChild("EADeliverable", "Report");
        // Shared by containsLayer and getDeliverables. After both calls it holds a single entry,
        // so the second call reuses what the first stored for the architecture.
        HashMap<Diagram, Object> cache = new HashMap<>();
        assertTrue(bridge.containsLayer(architecture, layer, cache));
        assertArrayEquals(new Object[] {report}, bridge.getDeliverables(architecture, cache));
        assertEquals(1, cache.size());
        ArtifactDefinition definition = (ArtifactDefinition) architecture.createChild("EAWorkItemDiagramArtifactDefinition", "Chart");
        // The definition is added after the cache was filled. usesDefinition takes no cache and
        // still finds it.
        assertTrue(bridge.usesDefinition(architecture, definition));

        // Null while the deliverable has no file property. Once the property names an existing
        // file, that file is returned.
        assertNull(bridge.resolveDeliverable(report));
        File file = Files.createFile(folder.resolve("report.txt")).toFile();
        report.setModelPropertyAsString("file", file.getPath());
        assertEquals(file, bridge.resolveDeliverable(report));

        DiagramArtifactDefinition artifact = (DiagramArtifactDefinition) definition;
        // The value is held by the second element of the dynamic object. The lookup follows phase
        // p1, then work item w1, then the artifact's id. A missing work item, w2, gives null.
        artifact.setDynamicObject(new DynamicObject(new BasicElement[] {
            new BasicElement(), new ValueElement("42")}));
        Method method = new Method();
        method.phases = new Phase[] {new Phase("p1", new WorkItem[] {
            new WorkItem("w1", new WorkItemPart[] {artifact})})};
        assertEquals("42", bridge.findArtifactValue(method, "p1", "w1", artifact.getId()));
        assertNull(bridge.findArtifactValue(method, "p1", "w2", artifact.getId()));

        assertTrue(bridge.isAvailable(linked));
        // After deletion the Java object still exists, but the bridge no longer counts it as
        // available.
        project.deleteElement(linked);
        assertFalse(bridge.isAvailable(linked));
    }

    @Test
    void publishingMarksTheArchitecturePublishedAndDiscardRemovesTheElement() throws Exception {
        ExtensionBridge bridge = bridge();
        ModelRepository project = context.getCurrentProject();
        Diagram architecture = (Diagram) project.createNamedElement("EnterpriseArchitecture", "Delivery");
        ElementRef version = (ElementRef) project.createNamedElement("EAElementRef", "V1");
        version.setModelPropertyAsMetaModelElement("enterpriseArchitecture", architecture);
        // Publishing a reference linked to an architecture succeeds and changes the architecture's
        // status to 1.
        assertTrue(bridge.publish(version, null).isPublished());
        assertEquals(1, architecture.getStatus());
        ElementRef orphan = (ElementRef) project.createNamedElement("EAElementRef", "V2");
        // V2 has no enterpriseArchitecture link, so publishing it reports not published instead of
        // failing.
        assertFalse(bridge.publishWithRoute(null, orphan, null, null, null).getPublishResult().isPublished());
        ProcessElement element = (ProcessElement) project.createNamedElement("ProcessElement", "Draft");
        // Discarding deletes the element from the project, so a lookup by its id finds nothing.
        bridge.discardProcessElement(element);
        assertNull(project.findById(element.getId()));
    }

    @Test
    void stepsAreCompletedLocallyAndRefreshedThroughTheWebSyncOfASharedProject() throws Exception {
        ExtensionBridge bridge = bridge();
        ModelRepository project = context.getCurrentProject();
        Diagram architecture = (Diagram) project.createNamedElement("EnterpriseArchitecture", "Delivery");
        Step step = (Step) architecture.createChild("EADetailStep", "Gather");
        List<String> told = new ArrayList<>();
        // Records each call. For the unshared project only afterComplete is expected, with a final
        // result of true; beforeSubmit is not called.
        CompletionCallback callback = new CompletionCallback() {
            public void beforeSubmit(boolean finalResult) {
                told.add("before");
            }

            public void afterComplete(boolean finalResult) {
                told.add("after " + finalResult);
            }
        };
        JPanel part = new JPanel();
        // confirmed, then the result is final
        answering(() -> bridge.completeStep(part, step, "Gather", "Gather", "Complete the step?", true, callback),
                JOptionPane.YES_OPTION, JOptionPane.YES_OPTION);
        assertTrue(step.isCompleted());
        assertTrue(step.isConfirmed());
        assertEquals(List.of("after true"), told);

        // a shared project completes and refreshes inside a web sync, marked changed for the web viewer
        project.setServerProjectId("team.delivery");
        Step review = (Step) architecture.createChild("EADetailStep", "Review");
        answering(() -> bridge.completeStep(part, review, "Review", "Review", "Complete the step?", true, callback),
                JOptionPane.YES_OPTION, JOptionPane.YES_OPTION);
        assertTrue(review.isCompleted());
        assertTrue(ChangeTracker.isMarkedForWebViewer(context.getProject()));
        Deliverable report = (Deliverable) project.createNamedElement("EADeliverable", "Report");
        report.setModelPropertyAsMetaModelElement("enterpriseArchitecture", architecture);
        // Cleared first, so the check below shows that refreshElement itself marked the project
        // modified.
        project.setModified(false);
        SwingUtilities.invokeAndWait(() -> bridge.refreshElement(part, report, "Delivery", "Report", null));
        assertTrue(project.isModified());
    }

    @Test
    void runningAProcessShowsTheProjectsTaskPoolInTheActivePane() throws Exception {
        ExtensionBridge bridge = bridge();
        ExecutorScope scope = new ExecutorScope();
        scope.preferNewPane = true;
        boolean[] done = {false};
        SwingUtilities.invokeAndWait(() -> {
            // the process engine takes the run
            bridge.runWorkflow(context.getProject(), 1, scope);
            assertEquals(context.getProjectContext().getTaskPool(context.getCurrentProject()),
                    context.getMainFrame().getTabManager().getSelectedComponent());
            // The run's callback must have set done before this task ends, since the check comes
            // after invokeAndWait.
            context.getProjectContext().getProcessRunner(context.getCurrentProject()).run("p1", () -> done[0] = true, false);
        });
        assertTrue(done[0]);
    }

    @Test
    void processCatalogIsReadFromTheTeamServer() throws Exception {
        ExtensionBridge bridge = bridge();
        // The property points the bridge at the local server. It is cleared in finally so later
        // tests do not inherit it.
        System.setProperty("sync.server", "http://localhost:" + server.getPort() + "/");
        try {
            java.net.http.HttpClient http = java.net.http.HttpClient.newHttpClient();
            String base = "http://localhost:" + server.getPort() + "/processmap/";
            // Seeds the server with one process type, one process of that type and one project,
            // then stores a three-byte file for the type.
            for (String[] post : new String[][] {{"process-types", "{\"id\":\"scrum\",\"name\":\"Scrum\"}"},
                    {"process-types/scrum/processes", "{\"processId\":\"s1\",\"processName\":\"Sprint\"}"},
                    {"projects", "{\"projectId\":\"p1\",\"projectName\":\"Shop\"}"}}) {
                http.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(base + post[0]))
                        .POST(java.net.http.HttpRequest.BodyPublishers.ofString(post[1])).build(),
                        java.net.http.HttpResponse.BodyHandlers.discarding());
            }
            http.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(base + "process-types/scrum/file"))
                    .PUT(java.net.http.HttpRequest.BodyPublishers.ofByteArray(new byte[] {1, 2, 3})).build(),
                    java.net.http.HttpResponse.BodyHandlers.discarding());
            assertEquals("Scrum", bridge.getProcessTypes()[0].getName());
            assertEquals("Sprint", bridge.getProcesses("scrum")[0].getProcessName());
            // An unknown process type gives null, not an empty array. The same holds for its file
            // and for an unknown project.
            assertNull(bridge.getProcesses("kanban"));
            assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(bridge.getProcessTypeFile("scrum").toPath()));
            assertNull(bridge.getProcessTypeFile("kanban"));
            assertEquals("Shop", bridge.getProcessProjects()[0].getProjectName());
            assertEquals("Shop", bridge.getProcessProject("p1").getProjectName());
            assertNull(bridge.getProcessProject("p2"));
        } finally {
            System.clearProperty("sync.server");
        }
    }

    @Test
    void processMapsAreOpenedAndSelectedAndProjectsImportedExportedAndOpened() throws Exception {
        ExtensionBridge bridge = bridge();
        ModelRepository project = context.getCurrentProject();
        Diagram map = (Diagram) project.createNamedElement("ProcessMapDiagram", "Map");
        JTabbedPane tabs = context.getMainFrame().getTabManager();
        // Opening the map selects a tab titled with the map's name.
        SwingUtilities.invokeAndWait(() -> bridge.openProcessMap(map, null, null));
        assertEquals("Map", tabs.getTitleAt(tabs.getSelectedIndex()));
        MapSelection[] selection = new MapSelection[2];
        // A YES answer yields a selection. A NO answer makes selectProcessMap return null.
        answering(() -> selection[0] = bridge.selectProcessMap(null, map), JOptionPane.YES_OPTION);
        answering(() -> selection[1] = bridge.selectProcessMap(null, map), JOptionPane.NO_OPTION);
        assertNotNull(selection[0]);
        assertNull(selection[1]);

        File saved = folder.resolve("shop.vpp").toFile();
        // Saved first, so there is a file to export. The export returns the absolute target path
        // and copies the saved bytes unchanged.
        project.saveAs(saved);
        File exported = folder.resolve("export.vpp").toFile();
        assertEquals(exported.getAbsolutePath(), bridge.exportProject(null, exported));
        assertArrayEquals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(exported.toPath()));

        // A new project, so the import lands in a different repository from the one the map was
        // exported from.
        SwingUtilities.invokeAndWait(() -> context.newProject());
        Diagram imported = bridge.importDiagram(null, exported, context.getProject(), false, true, null);
        assertEquals("Map", imported.getName());
        assertEquals(context.getCurrentProject(), imported.getModelRepository());

        // Opening the exported file makes it the current project, and the map is found there by
        // its original id.
        SwingUtilities.invokeAndWait(() -> assertTrue(bridge.openProject(exported, null)));
        assertEquals(exported.getAbsoluteFile(), context.getCurrentProject().getFile().getAbsoluteFile());
        assertNotNull(context.getCurrentProject().findElement(map.getId()));
    }
}
