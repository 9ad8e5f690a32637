/*
 * Exercises opening the process linked to a process element, through OpenProcessTask run on a
 * worker thread and through the ProcessOpenJobs entry point, plus saving a referenced project.
 * Each test builds its own AppContext, registers it with the ServiceLocator and starts a new
 * project, and teardown disposes every AWT window. Where modal dialogs appear, the test thread
 * polls the open windows and answers them by finding a list, a file chooser or an OK button in the
 * component tree. One test starts a team server on a free port, seeds a process-map project over
 * HTTP and points sync.server at it, undoing both in a finally block.
 */
package app.process.open;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.vpserver.standin.TeamServer;

import app.architecture.ProcessOptions;
import app.bridge.AppContext;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ProcessElement;
import app.datatable.ProcessEntry;
import app.datatable.ProcessLink;
import app.model.ModelRepository;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.services.ServiceLocator;

/** Process > Open Process Artifact...: a linked process element opens and updates its process. */
class OpenProcessArtifactTest {
    /**
     * Set at the start of each test; open reads the current project from it.
     */
    private AppContext context;

    @AfterEach
    void close() {
        // Disposes every window, including dialogs a failed test left showing, so none carries
        // into the next test.
        for (Window window : Window.getWindows())
            window.dispose();
    }

    private OpenProcessResult open(ProcessElement element) throws Exception {
        // The config's "Opened" string is what later appears as updateLabel on the process's
        // parent.
        OpenProcessTask task = new OpenProcessTask(null, null, new OpenProcessConfig(true, "Opened"), new ProcessOptions(), this.context,
                this.context.getCurrentProject(), element);
        CompletableFuture<OpenProcessResult> result = new CompletableFuture<OpenProcessResult>();
        // Runs the task on its own thread so a dialog it shows cannot stall the test thread; get
        // fails with a timeout after 10 seconds.
        new Thread(() -> {
            task.execute();
            result.complete(task.getResult());
        }).start();
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    void aLinkedProcessElementUpdatesAndRegistersItsProcess(@TempDir Path dir) throws Exception {
        this.context = new AppContext();
        ServiceLocator.getInstance().setApplication(this.context);
        this.context.newProject();
        ModelRepository project = this.context.getCurrentProject();
        // Element "Plan" sits under diagram "Steps", and an EALink links it to process "Scrum"
        // under "Scrum Model". The project is saved first so it has a file.
        DiagramElement steps = project.createNamedElement("ProcessDiagram", "Steps");
        ProcessElement element = (ProcessElement) project.createNamedElement("ProcessElement", "Plan");
        steps.addChild(element);
        DiagramElement model = project.createNamedElement("ProcessDiagram", "Scrum Model");
        Diagram process = (Diagram) project.createNamedElement("ProcessDiagram", "Scrum");
        model.addChild(process);
        ProcessLink link = (ProcessLink) project.createElement("EALink");
        link.setTarget(process);
        element.setProcessLink(link);
        File file = dir.resolve("p.vpp").toFile();
        project.saveAs(file);

        OpenProcessResult result = open(element);

        // Reopening the file must show usedFrom on the process set to the project path, and
        // "Opened" as updateLabel on its parent.
        assertTrue(result.isSaved());
        assertTrue(result.isUpdated());
        ModelRepository saved = ModelRepository.open(file);
        assertEquals(file.getPath(), saved.findById(process.getId()).getModelPropertyAsString("usedFrom"));
        assertEquals("Opened", saved.findById(model.getId()).getModelPropertyAsString("updateLabel"));
    }

    @Test
    void anUnsavedProjectIsRefusedWithAMessage() throws Exception {
        this.context = new AppContext();
        ServiceLocator.getInstance().setApplication(this.context);
        this.context.newProject();
        ModelRepository project = this.context.getCurrentProject();
        ProcessElement element = (ProcessElement) project.createNamedElement("ProcessElement", "Plan");
        // The project was never saved, so opening shows a message. It runs on another thread, with
        // checked exceptions wrapped, so this thread can find and close the dialog.
        CompletableFuture<OpenProcessResult> result = CompletableFuture.supplyAsync(() -> {
            try {
                return open(element);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        JDialog message = null;
        // Polls at most 100 × 50 ms for a showing JDialog; disposing it lets the task return
        // unsaved and not updated.
        for (int i = 0; i < 100 && message == null; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing())
                    message = (JDialog) window;
            }
            Thread.sleep(50);
        }
        JDialog shown = message;
        SwingUtilities.invokeAndWait(() -> shown.dispose());
        OpenProcessResult answer = result.get(10, TimeUnit.SECONDS);
        assertFalse(answer.isSaved());
        assertFalse(answer.isUpdated());
    }

    @Test
    void aReferencedProjectSurvivesSavingAndReopening(@TempDir Path dir) throws Exception {
        this.context = new AppContext();
        ServiceLocator.getInstance().setApplication(this.context);
        this.context.newProject();
        File processFile = dir.resolve("process.vpp").toFile();
        // An empty repository becomes the process file. The current project is saved, the
        // reference added, then saved again, so the reopened file resolves the id to that file and
        // lists two projects.
        new ModelRepository().saveAs(processFile);
        File file = dir.resolve("p.vpp").toFile();
        this.context.getCurrentProject().saveAs(file);
        String id = app.architecture.EaDiagramFacade.addReferencedProject(null, processFile);
        this.context.getCurrentProject().save();

        ModelRepository reopened = ModelRepository.open(file);
        assertEquals(processFile, reopened.getReferences(false).find(id).getFile());
        assertEquals(2, reopened.getProjects(true).size());
    }

    @Test
    void aProcessElementWithoutTemplateTakesTheProcessChosenInTheSelectionDialog() throws Exception {
        this.context = new AppContext();
        ServiceLocator.getInstance().setApplication(this.context);
        this.context.newProject();
        ProcessElement element = (ProcessElement) this.context.getCurrentProject().createNamedElement("ProcessElement", "Plan");
        boolean[] done = {false};
        // openProcessArtifact shows modal dialogs, so it runs later on the event thread, and done
        // is set only once it returns.
        SwingUtilities.invokeLater(() -> {
            ProcessOpenJobs.openProcessArtifact(null, this.context, element);
            done[0] = true;
        });
        // The selection dialog: the second process, then OK; then the unsaved project's message.
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    // A dialog with a JList is the selection dialog: index 1 is chosen and OK
                    // clicked. A dialog without one is the unsaved-project message and is
                    // disposed.
                    javax.swing.JList<?> list = (javax.swing.JList<?>) find((JDialog) window, c -> c instanceof javax.swing.JList);
                    SwingUtilities.invokeAndWait(() -> {
                        if (list == null) {
                            window.dispose();
                            return;
                        }
                        list.setSelectedIndex(1);
                        ((javax.swing.JButton) find((JDialog) window, c -> c instanceof javax.swing.JButton
                                && "OK".equals(((javax.swing.JButton) c).getText()))).doClick();
                    });
                }
            }
        }
        assertTrue(done[0]);
        // The second process in the list has map id "less".
        assertEquals("less", element.getProcessEntry().getProcessTemplate().getProcessMapInfo().getId());
    }

    @Test
    void aSyncedProjectWithoutRevisionLinksItsElementToANewProcessProjectAndUpdatesIt(@TempDir Path dir) throws Exception {
        TeamServer server = new TeamServer(0);
        server.start();
        System.setProperty("sync.server", "http://localhost:" + server.getPort() + "/");
        try {
            // Seeds server project "p1" named "Team" before the application connects.
            HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + server.getPort() + "/processmap/projects"))
                    .POST(HttpRequest.BodyPublishers.ofString("{\"projectId\":\"p1\",\"projectName\":\"Team\"}")).build(),
                    HttpResponse.BodyHandlers.ofString());
            this.context = new AppContext();
            ServiceLocator.getInstance().setApplication(this.context);
            this.context.newProject();
            // A SERVER-kind repository for user "ann". The project is given server id "p1" and an
            // element whose entry names map "less", then saved to p.vpp.
            TeamworkRepository repository = new TeamworkRepository(ServerKind.SERVER);
            repository.setServerAddress("http://localhost:" + server.getPort());
            repository.setUserName("ann");
            this.context.getProjectManager().connect(repository, null);
            ModelRepository project = this.context.getCurrentProject();
            project.setServerProjectId("p1");
            DiagramElement steps = project.createNamedElement("BusinessProcessDiagram", "Steps");
            ProcessElement element = (ProcessElement) steps.createChild("ProcessElement");
            ProcessEntry entry = (ProcessEntry) element.createChild("ProcessEntry");
            entry.setModelPropertyAsString("processMapId", "less");
            element.setModelPropertyAsMetaModelElement("processEntry", entry);
            File file = dir.resolve("p.vpp").toFile();
            File processFile = dir.resolve("process.vpp").toFile();
            project.saveAs(file);

            CompletableFuture<OpenProcessResult> result = new CompletableFuture<OpenProcessResult>();
            // The result completes the future only when openProcessArtifact returns on the event
            // thread.
            SwingUtilities.invokeLater(() -> result.complete(ProcessOpenJobs.openProcessArtifact(null, this.context, element)));
            // The template dialog: a new project and a new process; then the new project's file. A
            // dialog is answered once it was seen showing before: an option pane clears its answer
            // when it is shown.
            java.util.Set<Window> seen = new java.util.HashSet<Window>();
            // A file chooser gets process.vpp and is approved at once. An OK button is clicked
            // only when seen.add returns false, meaning the window was already recorded on an
            // earlier pass.
            for (int i = 0; i < 200 && !result.isDone(); i++) {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> {
                    for (Window window : Window.getWindows()) {
                        javax.swing.JFileChooser chooser = window.isShowing() ? (javax.swing.JFileChooser) find(window, c -> c instanceof javax.swing.JFileChooser) : null;
                        javax.swing.JButton ok = window.isShowing() ? (javax.swing.JButton) find(window, c -> c instanceof javax.swing.JButton
                                && "OK".equals(((javax.swing.JButton) c).getText())) : null;
                        if (chooser != null) {
                            chooser.setSelectedFile(processFile);
                            chooser.approveSelection();
                        } else if (ok != null && !seen.add(window)) {
                            ok.doClick();
                        }
                    }
                });
            }

            // The new process file becomes the current project, and the reopened original links to
            // a process stored there. That process records usedFrom and sits under a ProcessModel.
            assertTrue(result.get(10, TimeUnit.SECONDS).isUpdated());
            assertEquals(processFile, this.context.getCurrentProject().getFile());
            Diagram process = ((ProcessElement) ModelRepository.open(file).findById(element.getId())).getProcessLink().getTarget();
            assertEquals(processFile, process.getModelRepository().getFile());
            assertEquals(file.getPath(), process.getModelPropertyAsString("usedFrom"));
            assertTrue(process.getParent() instanceof app.datatable.ProcessModel);
        } finally {
            server.stop();
            System.clearProperty("sync.server");
        }
    }

    /** The first component under the container that the test accepts. */
    private static java.awt.Component find(java.awt.Container container, java.util.function.Predicate<java.awt.Component> test) {
        for (java.awt.Component child : container.getComponents()) {
            // Depth-first in child order; a child's own subtree is searched only when the child
            // itself fails the test; null when nothing matches.
            java.awt.Component found = test.test(child) ? child : child instanceof java.awt.Container ? find((java.awt.Container) child, test) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
