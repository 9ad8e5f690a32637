/*
 * Checks ProcessPortSourceDialog.chooseSource against a TeamServer that is seeded before each test
 * with one trapezoid for process type t1. The first test calls it on the event thread and finds
 * the showing dialog. It then checks that OK waits for a list selection and reads the
 * ModelOpenParams the call returns. The second test shows that a diagram without a processMapId
 * gets null.
 */
package app.renvofen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.vp.vpserver.standin.TeamServer;

import app.architecture.ModelOpenParams;
import app.datatable.Diagram;
import app.model.ModelRepository;

/** The process port source dialog: the trapezoids of the diagram's process type, from the server. */
class ProcessPortSourceTest {
    private TeamServer server;

    @BeforeEach
    void start() throws Exception {
        this.server = new TeamServer(0);
        this.server.start();
        System.setProperty("sync.server", "http://localhost:" + this.server.getPort() + "/");
        // Seeds process type t1 with the Sprint Team List trapezoid whose kind, step and
        // listModelBy the first test expects back.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + this.server.getPort() + "/processmap/process-types/t1/trapezoids"))
                .PUT(HttpRequest.BodyPublishers.ofString("{\"Sprint Team List\":{\"kind\":\"SprintTeam\",\"processStepId\":\"S1\",\"listModelBy\":\"sprint-1\"}}")).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    @AfterEach
    void stop() {
        this.server.stop();
        System.clearProperty("sync.server");
        // Every window is disposed, so the dialog search in the next test cannot pick up one left
        // open here.
        for (Window window : Window.getWindows())
            window.dispose();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component child : root.getComponents()) {
            // Given a text, the match is read as an AbstractButton, which holds for the OK lookup
            // here; with null, the first component of the type is returned, depth first.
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

    @Test
    void okIsEnabledOnceATrapezoidIsChosenAndAnswersItsParameters() throws Exception {
        Diagram document = (Diagram) new ModelRepository().createNamedElement("ProcessDiagram", "Process");
        // The processMapId t1 is what links this diagram to the trapezoids seeded in start.
        document.setModelPropertyAsString("processMapId", "t1");
        CompletableFuture<ModelOpenParams> result = new CompletableFuture<ModelOpenParams>();
        // chooseSource runs on the event thread, where it shows the dialog; the future carries its
        // answer back to the test thread.
        SwingUtilities.invokeLater(() -> result.complete(ProcessPortSourceDialog.chooseSource(null, document)));
        JDialog dialog = null;
        // Polls up to 100 times at 50 ms for a showing JDialog.
        for (int i = 0; i < 100 && dialog == null; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing())
                    dialog = (JDialog) window;
            }
            Thread.sleep(50);
        }
        JDialog shown = dialog;
        AbstractButton ok = find(shown, AbstractButton.class, "OK");
        assertFalse(ok.isEnabled());
        // The selection is made on the event thread and waited for, so the enabled check below
        // sees its effect.
        SwingUtilities.invokeAndWait(() -> find(shown, JList.class, null).setSelectedIndex(0));
        assertTrue(ok.isEnabled());
        SwingUtilities.invokeAndWait(ok::doClick);
        // The five-second timeout bounds the wait for chooseSource to return after OK.
        ModelOpenParams chosen = result.get(5, TimeUnit.SECONDS);
        assertEquals("SprintTeam", chosen.getKind());
        assertEquals("S1", chosen.getProcessStepId());
        assertEquals("sprint-1", chosen.getListModelBy());
    }

    @Test
    void aDiagramWithoutProcessTypeOffersNoSource() {
        Diagram document = (Diagram) new ModelRepository().createNamedElement("ProcessDiagram", "Process");
        // Called straight from the test thread: with no processMapId set it returns null without
        // any dialog being answered.
        assertNull(ProcessPortSourceDialog.chooseSource(null, document));
    }
}
