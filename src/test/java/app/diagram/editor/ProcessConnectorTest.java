/*
 * Drives the Process Connector dialog end to end. Each test starts a local TeamServer on a free
 * port, points the sync.server system property at it and posts one project, p1, named Team
 * Project. The dialog is then opened on the event thread and its components are found by type or
 * button text. ConfigureAction.connect completes a future, so tests interact with the dialog and
 * then block on the future; every window is disposed afterwards so no dialog leaks into the next
 * test.
 */
package app.diagram.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.vp.vpserver.standin.TeamServer;

import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.model.ModelRepository;

/** Process > Process Connector...: the process selection dialog and the connector it records. */
class ProcessConnectorTest {
    private TeamServer server;
    private ModelRepository project;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the server choose a free port, which getPort reports for building the URL.
        this.server = new TeamServer(0);
        this.server.start();
        // The property is set before any dialog opens and is cleared in stop so other tests do not
        // inherit it.
        System.setProperty("sync.server", "http://localhost:" + this.server.getPort() + "/");
        // Registers project p1 so the server has one project to offer; the response itself is not
        // checked.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + this.server.getPort() + "/processmap/projects"))
                .POST(HttpRequest.BodyPublishers.ofString("{\"projectId\":\"p1\",\"projectName\":\"Team Project\"}")).build(),
                HttpResponse.BodyHandlers.ofString());
        // A fresh repository per test keeps connectors from earlier tests out of the counts.
        this.project = new ModelRepository();
    }

    @AfterEach
    void stop() {
        this.server.stop();
        System.clearProperty("sync.server");
        // Disposing every window closes any dialog that a failed test left open.
        for (Window window : Window.getWindows())
            window.dispose();
    }

    /**
     * Running connect later on the event thread leaves the test thread free to find and drive the
     * dialog, and the future receives the returned connector or null.
     */
    private CompletableFuture<ElementRef> connect(DiagramElement diagram) {
        CompletableFuture<ElementRef> result = new CompletableFuture<ElementRef>();
        SwingUtilities.invokeLater(() -> result.complete(ConfigureAction.connect(null, this.project, diagram)));
        return result;
    }

    /**
     * Polls up to 100 times at 50 ms intervals, about 5 seconds, for a showing JDialog with
     * exactly this title, then fails the test.
     */
    private static JDialog dialog(String title) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
                    return (JDialog) window;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return (T) child;
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static void onEdt(Runnable job) throws Exception {
        SwingUtilities.invokeAndWait(job);
    }

    @Test
    void doubleClickOnAProcessCreatesTheConnectorForTheChosenProject() throws Exception {
        DiagramElement diagram = this.project.createNamedElement("ProcessCanvasDiagram", "Canvas");
        CompletableFuture<ElementRef> result = connect(diagram);
        JDialog dialog = dialog("Process Connector");
        JList list = find(dialog, JList.class, null);
        JComboBox projects = find(dialog, JComboBox.class, null);
        // There are two entries, and the one at index 1 is p1, as the projectId check below
        // confirms.
        assertEquals(2, projects.getItemCount());
        onEdt(() -> {
            projects.setSelectedIndex(1);
            list.setSelectedIndex(0);
            // A MOUSE_CLICKED event with click count 2 at 5,5 acts as the double-click on the
            // first process.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        });
        ElementRef connector = result.get(5, TimeUnit.SECONDS);
        assertNotNull(connector);
        assertEquals(diagram, connector.getParent());
        // The first process in the list is expected to be Scrum, with process id scrum.
        assertEquals("scrum", connector.getModelPropertyAsString("processId"));
        assertEquals("Scrum", connector.getName());
        assertEquals("p1", connector.getModelPropertyAsString("projectId"));
    }

    @Test
    void withTheServerDownTheDialogOffersOnlyANewProject() throws Exception {
        // With the server stopped before the dialog opens, the combo holds one entry and the list
        // shows six processes.
        this.server.stop();
        connect(null);
        JDialog dialog = dialog("Process Connector");
        assertEquals(1, find(dialog, JComboBox.class, null).getItemCount());
        assertEquals(6, find(dialog, JList.class, null).getModel().getSize());
    }

    @Test
    void okWithoutAProcessKeepsTheDialogAndCancelCreatesNothing() throws Exception {
        CompletableFuture<ElementRef> result = connect(null);
        JDialog dialog = dialog("Process Connector");
        // OK is clicked with invokeLater so the test thread can go on to find the Message prompt
        // it raises.
        SwingUtilities.invokeLater(() -> find(dialog, AbstractButton.class, "OK").doClick());
        JDialog prompt = dialog("Message");
        onEdt(() -> prompt.dispose());
        // With no process chosen, dismissing the prompt must leave the connector dialog open.
        assertTrue(dialog.isShowing());
        onEdt(() -> find(dialog, AbstractButton.class, "Cancel").doClick());
        // Cancel completes the future with null and creates no connector element.
        assertNull(result.get(5, TimeUnit.SECONDS));
        assertEquals(0, this.project.findElements(ConfigureAction.CONNECTOR_TYPE).length);
    }

    @Test
    void choosingABusinessModelInTheOpenPanelOpensItAndClosesThePanel() throws Exception {
        // Installs an application context in the service locator and gives it a current project
        // for the Open Model dialog to list.
        app.bridge.AppContext application = new app.bridge.AppContext();
        app.services.ServiceLocator.getInstance().setApplication(application);
        application.newProject();
        DiagramElement model = application.getCurrentProject().createNamedElement("BusinessModel", "Sales");
        SwingUtilities.invokeLater(() -> ConfigureAction.openModel(application.getMainFrame(), application.getCurrentProject()));
        JDialog dialog = dialog("Open Model");
        JList list = find(dialog, JList.class, null);
        assertEquals(model, list.getModel().getElementAt(0));
        onEdt(() -> list.setSelectedIndex(0));
        // This empty job waits on the event thread until events queued by the selection have run,
        // so the dialog has had its chance to close.
        onEdt(() -> { });
        assertTrue(!dialog.isShowing());
    }
}
