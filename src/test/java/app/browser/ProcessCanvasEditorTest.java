package app.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamdev.jxbrowser.chromium.JSFunction;
import com.teamdev.jxbrowser.chromium.JSObject;
import com.vp.vpserver.standin.TeamServer;

import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.InputEntry;
import app.diagram.editor.BrowserFrame;
import app.diagram.editor.ProcessCanvasEditor;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.services.ServiceLocator;

/** A process canvas opened from Browser > Open Web Map... in its editor panel. */
class ProcessCanvasEditorTest {
    private TeamServer server;
    private AppContext app;

    @BeforeEach
    void start() throws Exception {
        this.server = new TeamServer(0);
        this.server.start();
        String url = "http://localhost:" + this.server.getPort();
        System.setProperty("sync.server", url);
        SwingUtilities.invokeAndWait(() -> {
            this.app = new AppContext();
            ServiceLocator.getInstance().setApplication(this.app);
            this.app.newProject();
            TeamworkRepository repository = new TeamworkRepository(ServerKind.LOCAL_CLOUD);
            repository.setCloudAddress(url);
            this.app.getProjectManager().connect(repository, null);
            this.app.getCurrentProject().setServerProjectId("p1");
        });
    }

    @AfterEach
    void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> this.app.getMainFrame().dispose());
        this.server.stop();
        System.clearProperty("sync.server");
    }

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
    void processCanvasOpensInItsPanelWithTheCanvasAsItsViewAndClosesItsTab() throws Exception {
        ProcessCanvasEditor[] editor = new ProcessCanvasEditor[1];
        SwingUtilities.invokeAndWait(() -> editor[0] = ProcessCanvasEditor.open(this.app, "pc1", ""));
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(this.app.getMainFrame().getTabManager().indexOfComponent(editor[0]) >= 0);
        assertEquals("pc1", editor[0].getDiagram().getMapKey());

        // The panel's browser view is the process canvas page, driven for the canvas.
        BrowserFrame frame = editor[0].getView(false);
        assertSame(editor[0], frame.getProcess());
        assertTrue(frame instanceof ProcessMapEditor);

        SwingUtilities.invokeAndWait(() -> {
            assertSame(editor[0], ProcessCanvasEditor.open(this.app, "pc1", ""));
            for (JButton button : find(editor[0], JButton.class)) {
                if ("Close".equals(button.getText())) {
                    button.doClick();
                }
            }
        });
        assertEquals(-1, this.app.getMainFrame().getTabManager().indexOfComponent(editor[0]));
        assertNull(frame.getProcess());
        assertNull(editor[0].getView(false));
    }

    private static void call(JSObject window, String function, Object... args) throws Exception {
        window.getProperty(function).asFunction().invoke(null, args);
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void pageRenamesAMetaModelElementAndReadsItsCaption() throws Exception {
        ProcessCanvasEditor[] editor = new ProcessCanvasEditor[1];
        SwingUtilities.invokeAndWait(() -> editor[0] = ProcessCanvasEditor.open(this.app, "pc2", ""));
        // Behind the licence gate: a page loaded straight into the panel's view publishes its functions.
        ProcessMapEditor view = (ProcessMapEditor) editor[0].getView(false);
        SwingUtilities.invokeAndWait(() -> view.browser.loadURL("about:blank"));
        JSObject window = view.browser.executeJavaScriptAndReturnValue("window").asObject();
        DiagramElement process = this.app.getCurrentProject().createNamedElement("ProcessConnector", "Plan");
        Object[] caption = new Object[1];
        JSFunction answer = new JSFunction(args -> caption[0] = args[0]);

        call(window, "renameMetaModelElement", process.getId(), "Build");
        assertEquals("Build", process.getName());
        call(window, "selectDetailStepId", process.getId(), answer);
        assertEquals("Build", caption[0]);
        // An unknown step has no caption.
        call(window, "selectDetailStepId", "none", answer);
        assertNull(caption[0]);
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
        DiagramElement step = this.app.getCurrentProject().getElementIndex().findById((String) reply[0]);
        assertEquals("Review", step.getName());
        assertSame(editor[0].getDiagram(), step.getParent());

        // The step's artifacts move to a scope; an element moves to a parent.
        DiagramElement artifact = step.createChild("ProcessConnector", "Report");
        DiagramElement scope = this.app.getCurrentProject().createNamedElement("ProcessConnector", "Scope");
        call(window, "moveArtifactsOfProcessStepToScopeDefinition", step.getId(), scope.getId());
        assertSame(scope, artifact.getParent());
        assertEquals(0, step.childrenCount());
        call(window, "moveMetaModelElementToParent", artifact.getId(), step.getId());
        assertSame(artifact, step.getParent());

        // The work item's properties come as JSON.
        step.setModelPropertyAsString("documentation", "Check it");
        call(window, "getWorkItemProperties", step.getId(), answer);
        String json = reply[0].toString();
        assertTrue(json.contains("\"name\":\"Review\""), json);
        assertTrue(json.contains("\"documentation\":\"Check it\""), json);

        // The cabinet goes.
        call(window, "deleteDocumentationCabinet", scope.getId());
        assertNull(this.app.getCurrentProject().getElementIndex().findById(scope.getId()));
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
        DiagramElement step = this.app.getCurrentProject().createNamedElement("ProcessConnector", "Review");
        DiagramElement artifact = step.createChild("ProcessConnector", "Report");

        call(window, "getProcessStepArtifacts", step.getId(), answer);
        assertEquals("[{\"id\":\"" + artifact.getId() + "\",\"name\":\"Report\"}]", reply[0].toString());
        call(window, "getArtifactDefinitionActions", "d1", artifact.getId(), answer);
        assertEquals("[\"Rename...\"]", reply[0].toString());

        // Only a diagram's id opens one.
        DiagramElement diagram = this.app.getCurrentProject().createNamedElement("ProcessDiagram", "Steps");
        call(window, "openDiagramUiModelById", diagram.getId(), answer);
        assertEquals(Boolean.TRUE, reply[0]);
        call(window, "openDiagramUiModelById", step.getId(), answer);
        assertEquals(Boolean.FALSE, reply[0]);

        // The process's inputs and outputs are listed by their artifacts.
        InputEntry input = (InputEntry) step.createChild("EAInput");
        input.setModelPropertyAsMetaModelElement("artifact", artifact);
        ((ElementRef) step).getInputs(true).add(input);
        call(window, "getProcessStepInputsAsArtifactDefinitions", step.getId(), answer);
        assertEquals("[{\"id\":\"" + artifact.getId() + "\",\"name\":\"Report\"}]", reply[0].toString());
        call(window, "getProcessStepOutputsAsArtifactDefinitions", step.getId(), answer);
        assertEquals("[]", reply[0].toString());

        call(window, "deleteMetaModelElementByAddress", artifact.getId());
        assertNull(this.app.getCurrentProject().getElementIndex().findById(artifact.getId()));
        assertEquals(-1, step.indexOfChild(artifact));
    }
}
