/*
 * Drives the trapezoid jobs end to end against a TeamServer that is started for each test. Each
 * test saves a project holding a ProcessDiagram whose processMapId is t1, opens it through an
 * AppContext registered with the ServiceLocator, and seeds the server over HTTP with the
 * trapezoids of process type t1. The jobs run on the event thread through chooseFirstTrapezoid,
 * which waits for the source dialog, selects its first entry and presses OK, while the test thread
 * waits on the returned future. The tests then read the port's first step, the elements ListFinder
 * and HandleFinder return, and the settings written on the list model diagram.
 */
package app.renvofen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.vpserver.standin.TeamServer;

import app.architecture.ExportFileCreator;
import app.architecture.ProcessOwner;
import app.bridge.AppContext;
import app.datatable.DataSourceElement;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.ProcessElement;
import app.datatable.RelayTask;
import app.datatable.TrapezoidRef;
import app.model.ModelRepository;
import app.services.ServiceLocator;
import app.settings.ModelSettings;

/**
 * The List Model Trapezoid from the Process menu's jobs: a Sprint Team process port made from its
 * source dialog, then the model behind the trapezoid opened again, which fills the port's Sprint
 * and Sprint Team data sources and writes the ids back.
 */
class ListModelTrapezoidTest {
    /**
     * Started fresh for every test and stopped after it, so trapezoids seeded by one test never
     * reach another.
     */
    private TeamServer server;
    private AppContext context;

    @BeforeEach
    void start() throws Exception {
        this.server = new TeamServer(0);
        this.server.start();
        // The server's port is only known after start, so the sync.server property pointing at it
        // is set last; code that reads the property then reaches this server.
        System.setProperty("sync.server", "http://localhost:" + this.server.getPort() + "/");
    }

    @AfterEach
    void stop() {
        this.server.stop();
        System.clearProperty("sync.server");
        // Disposing every window leaves no dialog behind from a failed test, since
        // chooseFirstTrapezoid takes any showing JDialog as the one to answer.
        for (Window window : Window.getWindows())
            window.dispose();
    }

    /**
     * Sends the JSON body with the given HTTP method to a path under /processmap/ on the test
     * server; the answer is read as a string and not inspected, as these calls only seed server
     * state.
     */
    private void send(String method, String path, String body) throws Exception {
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + this.server.getPort() + "/processmap/" + path))
                .header("Content-Type", "application/json").method(method, HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component child : root.getComponents()) {
            // With a text, a button is matched by its own text and any other component of the type
            // by its JLabel text; with null, the first component of the type wins.
            if (type.isInstance(child) && (text == null || text.equals(child instanceof AbstractButton ? ((AbstractButton) child).getText() : ((javax.swing.JLabel) child).getText())))
                return (T) child;
            // Nested containers are searched before the next sibling, so the first match in
            // depth-first order is returned; null means none in the whole tree.
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Runs the job on the event thread and chooses the first trapezoid of the source dialog it shows. */
    private static <T> CompletableFuture<T> chooseFirstTrapezoid(Supplier<T> job) throws Exception {
        // The future is completed with the job's result on the event thread, so the test thread
        // can wait on it with a timeout instead of running the job itself.
        CompletableFuture<T> result = new CompletableFuture<T>();
        SwingUtilities.invokeLater(() -> result.complete(job.get()));
        JDialog dialog = null;
        // Polls up to 100 times at 50 ms, about five seconds, and keeps the last showing JDialog
        // listed in Window.getWindows().
        for (int i = 0; i < 100 && dialog == null; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing())
                    dialog = (JDialog) window;
            }
            Thread.sleep(50);
        }
        // An effectively final copy that the lambdas below need, since dialog itself is assigned
        // inside the loop.
        JDialog shown = dialog;
        // The selection and the click each run on the event thread and are waited for, so the OK
        // press comes after the list's selection is in place.
        SwingUtilities.invokeAndWait(() -> find(shown, JList.class, null).setSelectedIndex(0));
        SwingUtilities.invokeAndWait(find(shown, AbstractButton.class, "OK")::doClick);
        return result;
    }

    @Test
    void aPortMadeFromItsSourceIsFilledWhenTheTrapezoidModelOpensAgain(@TempDir Path dir) throws Exception {
        // The project is built in a separate repository and saved first, so the one under test is
        // the one AppContext opens from the file; t1 ties its process map to the process type
        // seeded on the server below.
        File file = dir.resolve("p.vpp").toFile();
        ModelRepository saved = new ModelRepository();
        DiagramElement processMap = saved.createNamedElement("ProcessDiagram", "Process");
        processMap.setModelPropertyAsString("processMapId", "t1");
        saved.saveAs(file);
        this.context = new AppContext();
        ServiceLocator.getInstance().setApplication(this.context);
        this.context.openProject(file.getPath(), false, true, null);
        ModelRepository project = this.context.getCurrentProject();
        // P1 matches the server project posted below, and is the value the trapezoidProject
        // property carries later.
        project.setServerProjectId("P1");
        Diagram map = (Diagram) project.findElement(processMap.getId());
        // Red and Blue are created in this order under the Sprint Teams list, which is the order
        // the Sprint Team source's rows are asserted in.
        DiagramElement teams = map.createChild("SprintTeamList", "Sprint Teams");
        DiagramElement red = teams.createChild("SprintTeamMember", "Red");
        DiagramElement blue = teams.createChild("SprintTeamMember", "Blue");
        DiagramElement sprint = project.createNamedElement("Sprint", "Sprint 1");
        Diagram listModel = (Diagram) map.createChild("ListModelDiagram", "Sprint Teams");
        send("POST", "projects", "{\"projectId\":\"P1\",\"projectName\":\"P1\"}");
        // The server's process id is the list model diagram's id, tying that server process to the
        // diagram the port is made from.
        send("POST", "projects/P1/processes", "{\"processId\":\"" + listModel.getId() + "\",\"processName\":\"Sprint Teams\"}");
        // The trapezoid names step S1, lists models by the sprint's id, runs the scrum process,
        // and names trapezoidProject and trapezoidDiagram as the properties for the model id and
        // the list key.
        send("PUT", "process-types/t1/trapezoids", "{\"Sprint Team List\":{\"kind\":\"SprintTeam\",\"processStepId\":\"S1\",\"listModelBy\":\""
                + sprint.getId() + "\",\"processIds\":[\"scrum\"],\"modelIdKey\":\"trapezoidProject\",\"listByKey\":\"trapezoidDiagram\"}}");

        // The port job runs on the list model diagram; ten seconds bounds the wait for it to
        // return after the dialog's OK.
        ElementRef port = chooseFirstTrapezoid(() -> TrapezoidJobs.createProcessPort(null, listModel)).get(10, TimeUnit.SECONDS);

        assertNotNull(port);
        // The chosen trapezoid's processStepId is recorded on the port under
        // ListModelTrapezoid-ProcessStepId.
        assertEquals("S1", ModelSettings.get(port, "ListModelTrapezoid-ProcessStepId"));
        // The model was opened before: its relay task runs the scrum process and holds the list model's diagram.
        ProcessElement box = (ProcessElement) HandleFinder.find(true).createChild("ProcessElement", "Sprint Teams");
        // The process comes from the scrum process map, the id listed in the trapezoid's
        // processIds.
        box.setProcess(new ExportFileCreator(ExportFileCreator.getProcessMapInfo("scrum"), ProcessOwner.Self));
        RelayTask relay = (RelayTask) ((DiagramElement) ListFinder.find(true)).createChild("RelayTask", "Sprint Teams");
        relay.setProcessElement(box);
        TrapezoidRef trapezoid = (TrapezoidRef) relay.createChild("Trapezoid");
        trapezoid.setDiagram(listModel);
        relay.setTrapezoid(trapezoid);
        // These values sit under the property names the trapezoid gave as modelIdKey and
        // listByKey: project P1 and the list model diagram's id.
        teams.setModelPropertyAsString("trapezoidProject", "P1");
        teams.setModelPropertyAsString("trapezoidDiagram", listModel.getId());

        // The open also shows the source dialog; its future is awaited here, so every check below
        // sees the finished open.
        chooseFirstTrapezoid(() -> {
            TrapezoidJobs.openModel(null, teams);
            return null;
        }).get(10, TimeUnit.SECONDS);

        DataSourceElement sprints = null;
        DataSourceElement sprintTeams = null;
        // Only the first step of the port is read, and the two sources are told apart by name;
        // anything else in its content is passed over.
        for (DiagramElement e : port.getSteps(false).getSteps()[0].getContent().toChildrenArray()) {
            if ("Sprint".equals(e.getName()))
                sprints = (DataSourceElement) e;
            if ("Sprint Team".equals(e.getName()))
                sprintTeams = (DataSourceElement) e;
        }
        // assertArrayEquals compares in order: one Sprint row, then the two team members in the
        // order they were created.
        assertArrayEquals(new DiagramElement[] { sprint }, sprints.getModelPropertyAsMetaModelElementCollection("rows", false).toMetaModelElementArray());
        assertArrayEquals(new DiagramElement[] { red, blue }, sprintTeams.getModelPropertyAsMetaModelElementCollection("rows", false).toMetaModelElementArray());
        // The open keeps the project id and writes two settings on the list model diagram under
        // keys built from step S1: the sprint id as ListModelBy and the Sprint Teams list's id as
        // ModelId.
        assertEquals("P1", teams.getModelPropertyAsString("trapezoidProject"));
        assertEquals(sprint.getId(), ModelSettings.get(listModel, "ListModelTrapezoid-S1-ListModelBy"));
        assertEquals(teams.getId(), ModelSettings.get(listModel, "ListModelTrapezoid-S1-ModelId"));
    }

    @Test
    void aPortsTablesHoldTheirColumnsAndItsSourcesTheProjectsSprintsAndTeams(@TempDir Path dir) throws Exception {
        File file = dir.resolve("p.vpp").toFile();
        ModelRepository saved = new ModelRepository();
        // The trapezoid here gives only a kind and a step, with no listModelBy, processIds or
        // property keys.
        saved.createNamedElement("ProcessDiagram", "Process").setModelPropertyAsString("processMapId", "t1");
        saved.saveAs(file);
        this.context = new AppContext();
        ServiceLocator.getInstance().setApplication(this.context);
        this.context.openProject(file.getPath(), false, true, null);
        ModelRepository project = this.context.getCurrentProject();
        // A Sprint and a SprintTeam at the project root are what the port's two sources are
        // expected to list.
        DiagramElement sprint = project.createNamedElement("Sprint", "Sprint 1");
        DiagramElement team = project.createNamedElement("SprintTeam", "Red");
        send("PUT", "process-types/t1/trapezoids", "{\"Sprint Team List\":{\"kind\":\"SprintTeam\",\"processStepId\":\"S1\"}}");

        // The port is made on the process diagram itself, the first ProcessDiagram in the project.
        ElementRef port = chooseFirstTrapezoid(() -> TrapezoidJobs.createProcessPort(null, project.findElements("ProcessDiagram")[0]))
                .get(10, TimeUnit.SECONDS);

        // No DataTable element may end up at the project root; the model type of a failing root is
        // the assertion message.
        for (DiagramElement root : project.getRootElements())
            assertFalse(root.getModelType().startsWith("DataTable"), root.getModelType());
        // Sources are read by position: the Sprint source first, the Sprint Team source second;
        // the first holds a DataTable with three DataTableCol columns.
        DiagramElement[] sources = port.getSteps(false).getSteps()[0].getContent().toChildrenArray();
        assertEquals(3, sources[0].toChildrenArray("DataTable")[0].childrenCount("DataTableCol"));
        assertArrayEquals(new DiagramElement[] { sprint }, sources[0].getModelPropertyAsMetaModelElementCollection("rows", false).toMetaModelElementArray());
        assertArrayEquals(new DiagramElement[] { team }, sources[1].getModelPropertyAsMetaModelElementCollection("rows", false).toMetaModelElementArray());
    }

    @Test
    void aModelNeverOpenedGetsItsProcessCreated(@TempDir Path dir) throws Exception {
        File file = dir.resolve("p.vpp").toFile();
        ModelRepository saved = new ModelRepository();
        saved.createNamedElement("ProcessDiagram", "Process").setModelPropertyAsString("processMapId", "t1");
        saved.saveAs(file);
        this.context = new AppContext();
        ServiceLocator.getInstance().setApplication(this.context);
        this.context.openProject(file.getPath(), false, true, null);
        Diagram map = (Diagram) this.context.getCurrentProject().findElements("ProcessDiagram")[0];
        DiagramElement teams = map.createChild("SprintTeamList", "Sprint Teams");
        send("PUT", "process-types/t1/trapezoids", "{\"Sprint Team List\":{\"kind\":\"SprintTeam\",\"processStepId\":\"S1\","
                + "\"processIds\":[\"scrum\"],\"modelIdKey\":\"trapezoidProject\",\"listByKey\":\"trapezoidDiagram\"}}");
        // The port job is made and awaited before the model is opened.
        chooseFirstTrapezoid(() -> TrapezoidJobs.createProcessPort(null, map)).get(10, TimeUnit.SECONDS);

        // This future is not awaited: the open keeps working on the event thread, so the test
        // polls below instead.
        chooseFirstTrapezoid(() -> {
            TrapezoidJobs.openModel(null, teams);
            return null;
        });

        // its process element and relay task are created before the open goes on to its later checks
        // (read on the event thread, where the open goes on creating elements)
        DiagramElement[] list = new DiagramElement[2];
        // The two-slot array lets lambdas run on the event thread hand elements back, as captured
        // locals must be effectively final; polling stops after 100 tries at 50 ms or once
        // ListFinder's element has a RelayTask child.
        for (int i = 0; i < 100 && (list[0] == null || list[0].childrenCount("RelayTask") == 0); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> list[0] = (DiagramElement) ListFinder.find(true));
        }
        SwingUtilities.invokeAndWait(() -> list[1] = HandleFinder.find(true));
        // Exactly one ProcessElement and one RelayTask are expected.
        assertEquals(1, list[1].childrenCount("ProcessElement"));
        assertEquals(1, list[0].childrenCount("RelayTask"));
    }
}
