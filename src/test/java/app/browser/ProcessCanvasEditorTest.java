/*
 * Tests a process canvas editor tab and the functions that its embedded browser page calls on the
 * project model. Before each test, a local team server is started, the sync.server property is
 * pointed at its port, and an application with a new project connected to that server is built on
 * the event thread. Afterwards the main frame is disposed, the server is stopped and the property
 * is cleared. Tests open a canvas by map id, load a blank page into its browser view and take the
 * page's window object, then call its published functions through call. Answers come back through
 * a JSFunction that stores its arguments in a one-element array, and dialogs a call opens are
 * answered through answering.
 */
package app.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamdev.jxbrowser.chromium.JSArray;
import com.teamdev.jxbrowser.chromium.JSFunction;
import com.teamdev.jxbrowser.chromium.JSObject;
import com.vp.vpserver.standin.TeamServer;

import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.ElementReference;
import app.datatable.InputEntry;
import app.datatable.WorkItem;
import app.diagram.editor.BrowserFrame;
import app.diagram.editor.ProcessCanvasEditor;
import app.jit.TaskElement;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.services.ServiceLocator;

/** A process canvas opened from Browser > Open Web Map... in its editor panel. */
class ProcessCanvasEditorTest {
    /**
     * A new server is started in start and stopped in stop for each test; its port gives the
     * address the project connects to.
     */
    private TeamServer server;
    /**
     * Built on the event thread in start; every test reaches the project, the tree pane and the
     * main frame through it.
     */
    private AppContext app;

    @BeforeEach
    void start() throws Exception {
        this.server = new TeamServer(0);
        this.server.start();
        // The address is built from getPort only after start has run, so it names the port this
        // server was given.
        String url = "http://localhost:" + this.server.getPort();
        // Set before the application is created in the block below, and cleared in stop so no test
        // sees another test's address.
        System.setProperty("sync.server", url);
        // All application setup runs on the event thread, and invokeAndWait blocks until it is
        // done, so each test begins with a connected project.
        SwingUtilities.invokeAndWait(() -> {
            this.app = new AppContext();
            ServiceLocator.getInstance().setApplication(this.app);
            this.app.newProject();
            TeamworkRepository repository = new TeamworkRepository(ServerKind.LOCAL_CLOUD);
            repository.setCloudAddress(url);
            // The project is connected before the server project id p1 is set on the current
            // project that newProject made.
            this.app.getProjectManager().connect(repository, null);
            this.app.getCurrentProject().setServerProjectId("p1");
        });
    }

    @AfterEach
    void stop() throws Exception {
        // The frame is disposed on the event thread and only then is the server stopped.
        SwingUtilities.invokeAndWait(() -> this.app.getMainFrame().dispose());
        this.server.stop();
        System.clearProperty("sync.server");
    }

    /**
     * Searches the component tree depth first, without checking root itself; a match that is also
     * a container is still searched, so nested matches are found too. Returns an empty list when
     * nothing matches.
     */
    private static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            // Recurses into every child container, whether or not it matched.
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    @Test
    void processCanvasOpensInItsPanelWithTheCanvasAsItsViewAndClosesItsTab() throws Exception {
        // A one-element array, so that the lambda run on the event thread can hand the editor
        // back.
        ProcessCanvasEditor[] editor = new ProcessCanvasEditor[1];
        SwingUtilities.invokeAndWait(() -> editor[0] = ProcessCanvasEditor.open(this.app, "pc1", ""));
        // An empty round lets any events that open queued run before the tab is looked up.
        SwingUtilities.invokeAndWait(() -> { });
        // indexOfComponent gives -1 for a component that is not a tab, so any index of 0 or more
        // means the editor was added.
        assertTrue(this.app.getMainFrame().getTabManager().indexOfComponent(editor[0]) >= 0);
        assertEquals("pc1", editor[0].getDiagram().getMapKey());

        // The panel's browser view is the process canvas page, driven for the canvas.
        BrowserFrame frame = editor[0].getView(false);
        // The view's process is the editor itself; after closing, the same view answers null.
        assertSame(editor[0], frame.getProcess());
        assertTrue(frame instanceof ProcessMapEditor);

        SwingUtilities.invokeAndWait(() -> {
            // Opening the same map id again answers the editor already open, not a new one.
            assertSame(editor[0], ProcessCanvasEditor.open(this.app, "pc1", ""));
            // Clicks every button labelled Close inside the editor.
            for (JButton button : find(editor[0], JButton.class)) {
                if ("Close".equals(button.getText())) {
                    button.doClick();
                }
            }
        });
        // -1 here shows that the editor is no longer one of the tabs.
        assertEquals(-1, this.app.getMainFrame().getTabManager().indexOfComponent(editor[0]));
        assertNull(frame.getProcess());
        assertNull(editor[0].getView(false));
    }

    /**
     * Invokes the page function named function with args, passing null as this. Off the event
     * thread it then runs two empty invokeAndWait rounds, so work the function posted to the event
     * thread, and work that work posted in turn, has run before the caller asserts. On the event
     * thread it returns at once, because invokeAndWait cannot be called from that thread.
     */
    private static void call(JSObject window, String function, Object... args) {
        window.getProperty(function).asFunction().invoke(null, args);
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> { });
                SwingUtilities.invokeAndWait(() -> { });
            } catch (Exception e) {
                // A failed or interrupted wait becomes an unchecked exception, so call also fits
                // inside the Runnable lambdas passed to answering.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The window object of the page of a process canvas opened for the map id. Behind the licence gate: a page loaded
     * straight into the panel's view publishes its functions.
     */
    private JSObject openPage(ProcessCanvasEditor[] editor, String mapId) throws Exception {
        // The holder array is filled here so that tests which need the editor can read it from
        // their own array.
        SwingUtilities.invokeAndWait(() -> editor[0] = ProcessCanvasEditor.open(this.app, mapId, ""));
        ProcessMapEditor view = (ProcessMapEditor) editor[0].getView(false);
        // The blank page is loaded on the event thread, and window is read only after loadURL
        // returns.
        SwingUtilities.invokeAndWait(() -> view.browser.loadURL("about:blank"));
        // Evaluating window gives the page's global object, on which call looks functions up by
        // name.
        return view.browser.executeJavaScriptAndReturnValue("window").asObject();
    }

    @Test
    void pageRenamesAMetaModelElementAndFindsTheDetailStepAndProcessOfAStepId() throws Exception {
        // A throwaway holder array, as this test needs only the window.
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc2");
        DiagramElement process = this.app.getCurrentProject().createNamedElement("ProcessConnector", "Plan");
        Object[] reply = new Object[1];
        // The callback keeps only the first argument, so each assertion reads the answer of the
        // last call that answered.
        JSFunction answer = new JSFunction(args -> reply[0] = args[0]);

        // Renaming by element id changes the model element's own name.
        call(window, "renameMetaModelElement", process.getId(), "Build");
        assertEquals("Build", process.getName());

        // The page names a step by the step id its detail step keeps.
        DiagramElement step = process.createChild("EADetailStep", "Draft");
        step.setModelPropertyAsString("stepId", "s7");
        // Both lookups search by the stepId property, not by element id: s7 answers the detail
        // step's own id, and for the process the id of the step's parent.
        call(window, "selectDetailStepId", "s7", answer);
        assertEquals(step.getId(), reply[0]);
        call(window, "selectProcessId", "s7", answer);
        assertEquals(process.getId(), reply[0]);
        // An unknown step has neither.
        call(window, "selectDetailStepId", "none", answer);
        // reply held an id before, so a null here shows the callback was still called, with null,
        // for an unknown step.
        assertNull(reply[0]);
        call(window, "selectProcessId", "none", answer);
        assertNull(reply[0]);
    }

    @Test
    void pageCreatesMovesReadsAndDeletesElementsOfTheCanvas() throws Exception {
        ProcessCanvasEditor[] editor = new ProcessCanvasEditor[1];
        SwingUtilities.invokeAndWait(() -> editor[0] = ProcessCanvasEditor.open(this.app, "pc3", ""));
        // Behind the licence gate, as above.
        ProcessMapEditor view = (ProcessMapEditor) editor[0].getView(false);
        SwingUtilities.invokeAndWait(() -> view.browser.loadURL("about:blank"));
        JSObject window = view.browser.executeJavaScriptAndReturnValue("window").asObject();
        Object[] reply = new Object[1];
        JSFunction answer = new JSFunction(args -> reply[0] = args[0]);

        // A new element of the page is made on the canvas, and its id answered.
        call(window, "createMetaModelElement", "ProcessConnector", "Review", answer);
        // The answered id is resolved through the project's element index, and the new element's
        // parent must be the canvas diagram itself.
        DiagramElement step = this.app.getCurrentProject().getElementIndex().findById((String) reply[0]);
        assertEquals("Review", step.getName());
        assertSame(editor[0].getDiagram(), step.getParent());

        // The step's artifacts move to a scope; an element moves to a parent.
        DiagramElement artifact = step.createChild("ProcessConnector", "Report");
        DiagramElement scope = this.app.getCurrentProject().createNamedElement("ProcessConnector", "Scope");
        // The step's one artifact moves under the scope, leaving the step with no children.
        call(window, "moveArtifactsOfProcessStepToScopeDefinition", step.getId(), scope.getId());
        assertSame(scope, artifact.getParent());
        assertEquals(0, step.childrenCount());
        // The first id is the new parent and the second the element moved, so here the step goes
        // under its former artifact.
        call(window, "moveMetaModelElementToParent", artifact.getId(), step.getId());
        assertSame(artifact, step.getParent());

        // The work item's properties come as JSON.
        step.setModelPropertyAsString("documentation", "Check it");
        // The answer is JSON text; substrings are checked, so other properties and their order do
        // not matter.
        call(window, "getWorkItemProperties", step.getId(), answer);
        String json = reply[0].toString();
        assertTrue(json.contains("\"name\":\"Review\""), json);
        assertTrue(json.contains("\"documentation\":\"Check it\""), json);
    }

    @Test
    void pageListsArtifactsAndActionsOpensDiagramsAndDeletesByAddress() throws Exception {
        ProcessCanvasEditor[] editor = new ProcessCanvasEditor[1];
        SwingUtilities.invokeAndWait(() -> editor[0] = ProcessCanvasEditor.open(this.app, "pc4", ""));
        // Behind the licence gate, as above.
        ProcessMapEditor view = (ProcessMapEditor) editor[0].getView(false);
        SwingUtilities.invokeAndWait(() -> view.browser.loadURL("about:blank"));
        JSObject window = view.browser.executeJavaScriptAndReturnValue("window").asObject();
        Object[] reply = new Object[1];
        JSFunction answer = new JSFunction(args -> reply[0] = args[0]);
        // Made straight in the project, not through the page, yet the page finds it by id.
        DiagramElement step = this.app.getCurrentProject().createNamedElement("ProcessConnector", "Review");
        DiagramElement artifact = step.createChild("ProcessConnector", "Report");

        call(window, "getProcessStepArtifacts", step.getId(), answer);
        // An exact match: one entry per child artifact, carrying only id and name.
        assertEquals("[{\"id\":\"" + artifact.getId() + "\",\"name\":\"Report\"}]", reply[0].toString());
        // For this artifact the action list holds only Rename....
        call(window, "getArtifactDefinitionActions", "d1", artifact.getId(), answer);
        assertEquals("[\"Rename...\"]", reply[0].toString());
        artifact.setModelPropertyAsString("documentation", "Weekly");
        call(window, "getArtifactDefinitionProperties", artifact.getId(), answer);
        assertTrue(reply[0].toString().contains("\"documentation\":\"Weekly\""), reply[0].toString());

        // Only a diagram's id opens one.
        DiagramElement diagram = this.app.getCurrentProject().createNamedElement("ProcessDiagram", "Steps");
        // The id of a diagram answers TRUE; the id of any other element, like the step, answers
        // FALSE.
        call(window, "openDiagramUiModelById", diagram.getId(), answer);
        assertEquals(Boolean.TRUE, reply[0]);
        call(window, "openDiagramUiModelById", step.getId(), answer);
        assertEquals(Boolean.FALSE, reply[0]);

        // The process's inputs and outputs are listed by their artifacts.
        InputEntry input = (InputEntry) step.createChild("EAInput");
        input.setModelPropertyAsMetaModelElement("artifact", artifact);
        ((ElementRef) step).getInputs(true).add(input);
        // Inputs are answered as their artifacts' id and name; with no outputs, the answer is an
        // empty JSON array.
        call(window, "getProcessStepInputsAsArtifactDefinitions", step.getId(), answer);
        assertEquals("[{\"id\":\"" + artifact.getId() + "\",\"name\":\"Report\"}]", reply[0].toString());
        call(window, "getProcessStepOutputsAsArtifactDefinitions", step.getId(), answer);
        assertEquals("[]", reply[0].toString());

        // Deleting by address, given the element id, removes the artifact both from the index and
        // from its parent's children.
        call(window, "deleteMetaModelElementByAddress", artifact.getId());
        assertNull(this.app.getCurrentProject().getElementIndex().findById(artifact.getId()));
        assertEquals(-1, step.indexOfChild(artifact));
    }

    @Test
    void pageSetsReadsAndDeletesTheDependsOnFlagOfAnActivityMapping() throws Exception {
        ProcessCanvasEditor[] editor = new ProcessCanvasEditor[1];
        JSObject window = this.openPage(editor, "pc5");
        Object[] reply = new Object[1];
        JSFunction answer = new JSFunction(args -> reply[0] = args[0]);

        // The flag is keyed by the mapping id s1.
        call(window, "setConfigurationCanvasActivityMappingDependsOn", "s1", Boolean.TRUE);
        call(window, "getConfigurationCanvasActivityMappingDependsOn", "s1", answer);
        assertEquals(Boolean.TRUE, reply[0]);
        // The flag is kept with the canvas, so the project saves it.
        assertEquals("true", editor[0].getDiagram().getProperty("s1"));

        // Deleting removes the property; reading a missing flag then answers FALSE, not null.
        call(window, "deleteConfigurationCanvasActivityMapping", "s1");
        assertNull(editor[0].getDiagram().getProperty("s1"));
        call(window, "getConfigurationCanvasActivityMappingDependsOn", "s1", answer);
        assertEquals(Boolean.FALSE, reply[0]);
    }

    @Test
    void pageCreatesAndUpdatesAnArtifactDefinitionMapping() throws Exception {
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc6");
        DiagramElement definition = this.app.getCurrentProject().createNamedElement("EAWorkItemTextArtifactDefinition", "Minutes");
        DiagramElement artifact = this.app.getCurrentProject().createNamedElement("EATextArtifact", "Notes");
        Object[] reply = new Object[1];
        JSFunction answer = new JSFunction(args -> reply[0] = args[0]);

        // The arguments are the definition id, the mapping string id and the target artifact id;
        // the new mapping becomes a child of the definition that refers to the artifact.
        call(window, "createArtifactDefinitionMapping", definition.getId(), "map1", artifact.getId(), answer);
        DiagramElement mapping = this.app.getCurrentProject().getElementIndex().findById((String) reply[0]);
        assertSame(definition, mapping.getParent());
        assertSame(artifact, ((ElementReference) mapping).getTarget());
        assertEquals("map1", mapping.getModelPropertyAsString("mapStringId"));

        // The three parts are joined with slashes into the mapping's name, and that name is also
        // the answer.
        call(window, "updateArtifactDefinitionMapping", mapping.getId(), "Notes", "Client", "Send", answer);
        assertEquals("Notes/Client/Send", reply[0]);
        assertEquals("Notes/Client/Send", mapping.getName());

        // No mapping without its artifact, and none to update under an unknown id.
        call(window, "createArtifactDefinitionMapping", definition.getId(), "map1", "none", answer);
        // A null overwrites the earlier id, so the callback still runs when nothing is made.
        assertNull(reply[0]);
        call(window, "updateArtifactDefinitionMapping", "none", "Notes", "Client", "Send", answer);
        assertNull(reply[0]);
    }

    @Test
    void pageListsAndPerformsTheExpressionsOfAStepsArtifacts() throws Exception {
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc7");
        DiagramElement step = this.app.getCurrentProject().createNamedElement("ProcessConnector", "Review");
        // Two artifacts, one with an expression and one without, so that the listing must filter.
        DiagramElement count = step.createChild("EATextArtifact", "Count");
        count.setModelPropertyAsString("expression", "Rows of {0}");
        step.createChild("EATextArtifact", "Plain");
        Object[] reply = new Object[1];
        JSFunction answer = new JSFunction(args -> reply[0] = args[0]);

        // Only the artifacts with an expression are listed.
        call(window, "getArtifactExpressions", step.getId(), answer);
        assertEquals("[{\"id\":\"" + count.getId() + "\",\"name\":\"Count\",\"expression\":\"Rows of {0}\"}]",
                reply[0].toString());
        // The {0} placeholder is replaced by the given argument: Rows of {0} with Orders gives
        // Rows of Orders.
        call(window, "performArtifactExpression", "Rows of {0}", "Orders", answer);
        assertEquals("Rows of Orders", reply[0]);
    }

    @Test
    void pageSelectsAndDeletesADocumentationCabinet() throws Exception {
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc8");
        DiagramElement cabinet = this.app.getCurrentProject().createNamedElement("DocumentationCabinet", "Guides");
        DiagramElement drawer = cabinet.createChild("DocumentationCabinetDrawer", "Forms");
        Object[] reply = new Object[1];
        JSFunction answer = new JSFunction(args -> reply[0] = args[0]);

        call(window, "selectDocumentationCabinet", cabinet.getId(), answer);
        // The cabinet is answered with its drawers nested as id and name pairs.
        assertEquals("{\"id\":\"" + cabinet.getId() + "\",\"name\":\"Guides\",\"drawers\":[{\"id\":\"" + drawer.getId()
                + "\",\"name\":\"Forms\"}]}", reply[0].toString());
        call(window, "deleteDocumentationCabinet", cabinet.getId());
        assertNull(this.app.getCurrentProject().getElementIndex().findById(cabinet.getId()));
    }

    @Test
    void pageMakesWorkItemCardsAndDeletesAListModelTrapezoid() throws Exception {
        ProcessCanvasEditor[] editor = new ProcessCanvasEditor[1];
        JSObject window = this.openPage(editor, "pc9");
        // Here the callback keeps every argument, since these calls answer several values.
        Object[][] reply = new Object[1][];
        JSFunction answer = new JSFunction(args -> reply[0] = args);

        // The card's label, id and hidden flag are answered.
        call(window, "updateWorkItem", "Daily", "EAWorkItem", answer);
        // The second answer value is the card's id; the first is its label.
        DiagramElement card = this.app.getCurrentProject().getElementIndex().findById((String) reply[0][1]);
        assertEquals("Daily", reply[0][0]);
        assertTrue(card instanceof WorkItem);
        assertSame(editor[0].getDiagram(), card.getParent());

        // A step's artifact is such a card, under the step.
        call(window, "createStepArtifact", card.getId(), "Minutes", "EAWorkItem", answer);
        // The artifact's id, again the second value, resolves to an element whose parent is the
        // card.
        assertSame(card, this.app.getCurrentProject().getElementIndex().findById((String) reply[0][1]).getParent());

        // The card is named by its id among these arguments; afterwards it is gone from the index.
        call(window, "deleteListModelTrapezoid", "Description", "Trapezoid", card.getId(), "Daily", "");
        assertNull(this.app.getCurrentProject().getElementIndex().findById(card.getId()));

        // A locked canvas makes no card and gives no answer.
        reply[0] = null;
        // The lock is set on the canvas diagram that the page works on.
        editor[0].getDiagram().setEditLock(true);
        call(window, "updateWorkItem", "Weekly", "EAWorkItem", answer);
        assertNull(reply[0]);
    }

    @Test
    void pageDeletesAMetaModelElementByIdAndSelectsAStepWithoutDeletingIt() throws Exception {
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc10");
        DiagramElement step = this.app.getCurrentProject().createNamedElement("ProcessConnector", "Review");
        DiagramElement gone = this.app.getCurrentProject().createNamedElement("ProcessConnector", "Draft");

        // Selecting puts the step in the model tree's selection and leaves it in the index, while
        // deleting by id removes only the other element.
        call(window, "selectProcessStep", step.getId());
        assertSame(step, this.app.getProjectContext().getTreePane().getSelectedElement());
        call(window, "deleteMetaModelElementById", gone.getId());
        assertSame(step, this.app.getCurrentProject().getElementIndex().findById(step.getId()));
        assertNull(this.app.getCurrentProject().getElementIndex().findById(gone.getId()));
    }

    @Test
    void pageReadsBackTheRevisionPanelItShows() throws Exception {
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc11");
        Object[] reply = new Object[1];
        JSFunction answer = new JSFunction(args -> reply[0] = args[0]);

        // Each set is read back at once, for both TRUE and FALSE, so the getter follows the last
        // value set.
        call(window, "setShowDiagramRevisionPanel", Boolean.TRUE);
        call(window, "getShowDiagramRevisionPanel", answer);
        assertEquals(Boolean.TRUE, reply[0]);
        call(window, "setShowDiagramRevisionPanel", Boolean.FALSE);
        call(window, "getShowDiagramRevisionPanel", answer);
        assertEquals(Boolean.FALSE, reply[0]);
    }

    @Test
    void pageReadsBackTheCustomizeStateItSets() throws Exception {
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc12");
        Object[] reply = new Object[1];
        JSFunction answer = new JSFunction(args -> reply[0] = args[0]);

        // Any string is kept as set; Locked and then Unlocked are each read back unchanged.
        call(window, "setProcessCanvasCustomize", "Locked");
        call(window, "getProcessCanvasCustomize", answer);
        assertEquals("Locked", reply[0]);
        call(window, "setProcessCanvasCustomize", "Unlocked");
        call(window, "getProcessCanvasCustomize", answer);
        assertEquals("Unlocked", reply[0]);
    }

    @Test
    void pageReadsTheCanvasSettings() throws Exception {
        ProcessCanvasEditor[] editor = new ProcessCanvasEditor[1];
        JSObject window = this.openPage(editor, "pc13");
        Object[] reply = new Object[1];
        JSFunction answer = new JSFunction(args -> reply[0] = args[0]);

        // mapStringId answers the map id the canvas was opened with; diagram answers the name of
        // the canvas diagram's parent.
        call(window, "getCanvasSettings", "mapStringId", answer);
        assertEquals("pc13", reply[0]);
        call(window, "getCanvasSettings", "diagram", answer);
        assertEquals(editor[0].getDiagram().getParent().getName(), reply[0]);
    }

    /** Runs the page call on the event thread; the dialog it shows is answered by the answer given the dialog. */
    private static void answering(Runnable call, java.util.function.Consumer<JDialog> answer) throws Exception {
        // Posted with invokeLater rather than invokeAndWait, since a modal dialog would hold the
        // call open until it is answered.
        SwingUtilities.invokeLater(call);
        // Polls every 50 ms for up to 100 rounds, about five seconds; if no dialog shows by then,
        // it returns without answering.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                // The first showing dialog is answered on the event thread; a pause and two empty
                // rounds then let the call finish after the dialog closes.
                if (window instanceof JDialog && window.isShowing()) {
                    SwingUtilities.invokeAndWait(() -> answer.accept((JDialog) window));
                    Thread.sleep(100);
                    SwingUtilities.invokeAndWait(() -> { });
                    SwingUtilities.invokeAndWait(() -> { });
                    return;
                }
            }
        }
    }

    @Test
    void pageMakesATrapezoidWorkItemAndActsOnAStepsArtifact() throws Exception {
        ProcessCanvasEditor[] editor = new ProcessCanvasEditor[1];
        JSObject window = this.openPage(editor, "pc14");
        Object[][] reply = new Object[1][];
        JSFunction answer = new JSFunction(args -> reply[0] = args);

        // The canvas's process diagram has its process map, whose trapezoid the source dialog offers.
        editor[0].getDiagram().getParent().setModelPropertyAsString("processMapId", "t1");
        // A PUT to the local server gives process type t1 one trapezoid, which the source dialog
        // then lists.
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create("http://localhost:"
                + this.server.getPort() + "/processmap/process-types/t1/trapezoids")).PUT(java.net.http.HttpRequest.BodyPublishers.ofString(
                "{\"Sprint Team List\":{\"kind\":\"SprintTeam\",\"processStepId\":\"S1\"}}")).build(),
                java.net.http.HttpResponse.BodyHandlers.discarding());
        // The dialog selects its first list entry and clicks OK; the answer's second value is the
        // label Process Port, and its first the new element's id.
        answering(() -> call(window, "createTrapezoidWorkItem", answer), dialog -> {
            find(dialog, JList.class).get(0).setSelectedIndex(0);
            find(dialog, JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
        });
        assertEquals("Process Port", reply[0][1]);
        assertTrue(this.app.getCurrentProject().getElementIndex().findById((String) reply[0][0]) instanceof ElementRef);

        // A step with its artifact, as the page makes one; its popup actions are listed and performed.
        call(window, "createAdHocArtifact", "com.vp.process_canvas.general.adhocdatatableartifact", answer);
        // The ad hoc artifact answers the new step's id first and its artifact's id second; the
        // artifact is a data table diagram.
        String stepId = (String) reply[0][0];
        String artifactId = (String) reply[0][1];
        assertEquals("DataTableDiagram", this.app.getCurrentProject().getElementIndex().findById(artifactId).getModelPropertyAsString("diagramType"));
        // An empty JSArray is passed as the last argument; the answer's first part is JSON naming
        // the step, the second is the action list.
        call(window, "getProcessStepArtifactPopupActions", stepId, artifactId, new JSArray(), answer);
        assertTrue(reply[0][0].toString().contains("\"id\":\"" + stepId + "\""), reply[0][0].toString());
        assertEquals("[\"Rename...\"]", reply[0][1].toString());
        // The input value is set before the dialog is disposed, so the rename reads Minutes, which
        // is also the answer.
        answering(() -> call(window, "performProcessStepArtifactPopupAction", stepId, artifactId, "Rename...", answer), dialog -> {
            find(dialog, JOptionPane.class).get(0).setInputValue("Minutes");
            dialog.dispose();
        });
        assertEquals("Minutes", this.app.getCurrentProject().getElementIndex().findById(artifactId).getName());
        assertEquals("Minutes", reply[0][0]);
    }

    @Test
    void pageActsOnTheArtifactOfAWorkItemItMade() throws Exception {
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc15");
        Object[][] reply = new Object[1][];
        JSFunction answer = new JSFunction(args -> reply[0] = args);

        // An artifact outside any step has menu actions but no thumbnail.
        call(window, "createMetaModelElement", "EATextArtifact", "Loose", answer);
        // The loose artifact's id is given both as step and as artifact, and the first part of the
        // answer comes back null.
        call(window, "getProcessStepArtifactPopupActions", reply[0][0], reply[0][0], new JSArray(), answer);
        assertNull(reply[0][0]);

        call(window, "createMetaModelElement", "EAWorkItem", "Daily", answer);
        String workItemId = (String) reply[0][0];
        call(window, "createStepArtifact", workItemId, "Notes", "EATextArtifact", answer);
        String artifactId = (String) reply[0][1];
        // Cleared, so the next assertion reads this call's answer only.
        reply[0] = null;
        call(window, "getProcessStepArtifactPopupActions", workItemId, artifactId, new JSArray(), answer);
        assertEquals("[\"Rename...\"]", reply[0][1].toString());
        answering(() -> call(window, "performProcessStepArtifactPopupAction", workItemId, artifactId, "Rename...", answer), dialog -> {
            find(dialog, JOptionPane.class).get(0).setInputValue("Minutes");
            dialog.dispose();
        });
        assertEquals("Minutes", this.app.getCurrentProject().getElementIndex().findById(artifactId).getName());
        assertEquals("Minutes", reply[0][0]);

        // Opening the artifact selects that element in the model tree.
        call(window, "openProcessStepArtifact", artifactId);
        assertSame(this.app.getCurrentProject().getElementIndex().findById(artifactId), this.app.getProjectContext().getTreePane().getSelectedElement());
    }

    /** The model tree's node of the element, or null. */
    private DefaultMutableTreeNode treeNode(DiagramElement element) {
        // Searches breadth first from the tree model's root for the node whose user object is this
        // very element, compared by identity; null if there is none.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) this.app.getProjectContext().getTreePane().getTree().getModel().getRoot();
        return java.util.Collections.list(root.breadthFirstEnumeration()).stream().map(DefaultMutableTreeNode.class::cast)
                .filter(node -> node.getUserObject() == element).findFirst().orElse(null);
    }

    @Test
    void aWorkItemThePageMakesNamesItsRefAndStep() throws Exception {
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc16");
        Object[][] reply = new Object[1][];
        JSFunction answer = new JSFunction(args -> reply[0] = args);

        call(window, "createMetaModelElement", "EAWorkItem", "Step A", answer);
        DiagramElement workItem = this.app.getCurrentProject().getElementIndex().findById((String) reply[0][0]);
        // getUserObjectPath runs from the root down to the work item, so its last three entries
        // are the ref, the step and the work item, all named after it.
        Object[] path = this.treeNode(workItem).getUserObjectPath();
        for (int i = path.length - 3; i < path.length; i++) {
            assertEquals("Step A", ((DiagramElement) path[i]).getName());
        }
        call(window, "getWorkItemProperties", workItem.getId(), answer);
        assertTrue(reply[0][0].toString().contains("\"step\":\"Step A\""), reply[0][0].toString());

        // One Undo takes the work item back with its ref and step.
        SwingUtilities.invokeAndWait(() -> this.app.getCurrentProject().undo());
        // After one undo the ref, the top of those three, is gone from the index.
        assertNull(this.app.getCurrentProject().getElementIndex().findById(((DiagramElement) path[path.length - 3]).getId()));
    }

    @Test
    void deletingAWorkItemThePageMadeTakesItsRefAndStepInOneUndoableStep() throws Exception {
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc17");
        Object[][] reply = new Object[1][];
        JSFunction answer = new JSFunction(args -> reply[0] = args);
        call(window, "createMetaModelElement", "EAWorkItem", "Step A", answer);
        WorkItem workItem = (WorkItem) this.app.getCurrentProject().getElementIndex().findById((String) reply[0][0]);
        DiagramElement ref = workItem.getStep().getElementRef();
        DiagramElement diagram = ref.getParent();

        // Each of the four delete functions is tried in turn on the same work item, with an undo
        // restoring it before the next; the last one takes an extra TRUE argument.
        for (Object[] delete : new Object[][] { { "deleteProcessStep", workItem.getId() }, { "deleteMetaModelElementById", workItem.getId() },
                { "deleteMetaModelElementByAddress", workItem.getId() }, { "deleteProcessStepArtifact", workItem.getId(), Boolean.TRUE } }) {
            // copyOfRange drops the function name and passes the remaining entries as the
            // arguments.
            call(window, (String) delete[0], java.util.Arrays.copyOfRange(delete, 1, delete.length));
            // One delete removes the work item, its step and its ref together; the function name
            // labels any failure.
            for (DiagramElement gone : new DiagramElement[] { workItem, workItem.getStep(), ref }) {
                assertNull(this.app.getCurrentProject().getElementIndex().findById(gone.getId()), (String) delete[0]);
            }
            assertNull(this.treeNode(ref), (String) delete[0]);

            // One undo, followed by an empty round for the events it queued, must restore all
            // three and the ref's place under its diagram and in the tree.
            SwingUtilities.invokeAndWait(() -> this.app.getCurrentProject().undo());
            SwingUtilities.invokeAndWait(() -> { });
            assertSame(workItem, this.app.getCurrentProject().getElementIndex().findById(workItem.getId()));
            assertSame(diagram, ref.getParent());
            // In the tree the ref is the work item's grandparent, with the step between them.
            assertSame(this.treeNode(ref), this.treeNode(workItem).getParent().getParent());
        }
    }

    @Test
    void aTaskThePageMakesOnItsWorkItemRunsItsStepAndDeletingItTakesTheProcessInOneUndoableStep() throws Exception {
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc18");
        Object[][] reply = new Object[1][];
        JSFunction answer = new JSFunction(args -> reply[0] = args);
        call(window, "createMetaModelElement", "EAWorkItem", "W4", answer);
        WorkItem workItem = (WorkItem) this.app.getCurrentProject().getElementIndex().findById((String) reply[0][0]);
        DiagramElement ref = workItem.getStep().getElementRef();
        // A task made as the work item's artifact refers to the work item's step.
        call(window, "createStepArtifact", workItem.getId(), "Task T", "EATask", answer);
        TaskElement task = (TaskElement) this.app.getCurrentProject().getElementIndex().findById((String) reply[0][1]);
        assertSame(workItem.getStep(), task.getStepReference().getStep());

        // Deleting the task with TRUE also removes its work item and that work item's ref.
        call(window, "deleteProcessStepArtifact", task.getId(), Boolean.TRUE);
        for (DiagramElement gone : new DiagramElement[] { task, workItem, ref }) {
            assertNull(this.app.getCurrentProject().getElementIndex().findById(gone.getId()));
        }
        SwingUtilities.invokeAndWait(() -> this.app.getCurrentProject().undo());
        assertSame(task, this.app.getCurrentProject().getElementIndex().findById(task.getId()));
        // Undo restores the task and links the step to the same ref object again.
        assertSame(ref, workItem.getStep().getElementRef());
    }

    @Test
    void undoPutsWhatThePageMovedBackAndACardMadeOnAStepGoesInOneUndoableStep() throws Exception {
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc20");
        Object[][] reply = new Object[1][];
        JSFunction answer = new JSFunction(args -> reply[0] = args);
        app.model.ModelRepository project = this.app.getCurrentProject();
        call(window, "createMetaModelElement", "EAWorkItem", "W1", answer);
        WorkItem w1 = (WorkItem) project.getElementIndex().findById((String) reply[0][0]);
        call(window, "createMetaModelElement", "EAWorkItem", "W3", answer);
        WorkItem w3 = (WorkItem) project.getElementIndex().findById((String) reply[0][0]);
        call(window, "createStepArtifact", w1.getId(), "Task T", "EATask", answer);
        TaskElement task = (TaskElement) project.getElementIndex().findById((String) reply[0][1]);

        // One Undo takes the card away; one Redo brings it back under W1, running W1's step.
        SwingUtilities.invokeAndWait(project::undo);
        assertNull(project.getElementIndex().findById(task.getId()));
        SwingUtilities.invokeAndWait(project::redo);
        assertSame(w1, task.getParent());
        assertSame(w1.getStep(), task.getStepReference().getStep());

        // A task moved under W3 goes back under W1 with W1's step, and moves again on Redo.
        call(window, "moveMetaModelElementToParent", w3.getId(), task.getId());
        // Undoing the move restores both the parent and the step reference; redo applies both
        // again.
        SwingUtilities.invokeAndWait(project::undo);
        assertSame(w1, task.getParent());
        assertSame(w1.getStep(), task.getStepReference().getStep());
        SwingUtilities.invokeAndWait(project::redo);
        assertSame(w3, task.getParent());
        assertSame(w3.getStep(), task.getStepReference().getStep());

        // The move of an element that is no task is an undo step of its own.
        DiagramElement note = w1.getParent().createChild("ProcessConnector", "Note");
        // A plain element is moved, so that the undo takes back only this move while the task
        // stays under W3.
        call(window, "moveMetaModelElementToParent", w3.getId(), note.getId());
        SwingUtilities.invokeAndWait(project::undo);
        assertSame(w1.getParent(), note.getParent());
        assertSame(w3, task.getParent());
    }

    @Test
    void renamingAWorkItemThePageMadeRenamesItsRefAndStepInOneUndoableStep() throws Exception {
        JSObject window = this.openPage(new ProcessCanvasEditor[1], "pc19");
        Object[][] reply = new Object[1][];
        JSFunction answer = new JSFunction(args -> reply[0] = args);
        call(window, "createMetaModelElement", "EAWorkItem", "W2", answer);
        WorkItem workItem = (WorkItem) this.app.getCurrentProject().getElementIndex().findById((String) reply[0][0]);
        DiagramElement[] named = { workItem, workItem.getStep(), workItem.getStep().getElementRef() };

        // Both rename functions are checked; each pass renames all three elements together, and
        // one undo restores W2 on all of them before the next pass.
        for (String rename : new String[] { "renameProcessStep", "renameMetaModelElement" }) {
            call(window, rename, workItem.getId(), "W2 renamed");
            for (DiagramElement element : named) {
                assertEquals("W2 renamed", element.getName(), rename);
            }
            SwingUtilities.invokeAndWait(() -> this.app.getCurrentProject().undo());
            for (DiagramElement element : named) {
                assertEquals("W2", element.getName(), rename);
            }
        }
    }
}
