/*
 * Runs ScheduledUpdateProcessTask on a worker thread against a project opened from a temporary
 * file. saveProcess writes a model process holding one process, and update points the task at the
 * current project's file and that process id as both its source and its target. The tests check
 * that the label lands on the model process in the saved file and that the current project is not
 * replaced. They also check how the LicenseGuard lock on the process id stands afterwards.
 */
package app.process.open;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.architecture.LicenseGuard;
import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.model.ModelRepository;
import app.services.ServiceLocator;

/** Process > Update Process...: the scheduled update records the label on the model process and saves. */
class UpdateProcessTest {
    private AppContext context;

    @AfterEach
    void close() {
        if (this.context != null)
            this.context.getMainFrame().dispose();
    }

    private DiagramElement[] saveProcess(File file) {
        ModelRepository project = new ModelRepository();
        DiagramElement model = project.createNamedElement("ProcessDiagram", "Model Process");
        DiagramElement process = project.createNamedElement("ProcessDiagram", "Process");
        model.addChild(process);
        // The returned elements keep their ids after saving, so the tests use them to look up the
        // same elements in reopened files.
        project.saveAs(file);
        return new DiagramElement[] { model, process };
    }

    private void update(String processId, String label) throws Exception {
        ModelRepository project = this.context.getCurrentProject();
        ScheduledUpdateProcessTask task = new ScheduledUpdateProcessTask(project, project.getFile(), processId, project.getFile(), processId,
                this.context, null, true, label, null);
        // join waits at most ten seconds, and a task still running after that fails the test.
        Thread worker = new Thread(task::execute);
        worker.start();
        worker.join(10000);
        assertFalse(worker.isAlive());
    }

    @Test
    void updateRecordsTheLabelOnTheModelProcessAndSavesTheProject(@TempDir Path dir) throws Exception {
        File file = dir.resolve("p.vpp").toFile();
        DiagramElement[] saved = saveProcess(file);
        this.context = new AppContext();
        ServiceLocator.getInstance().setApplication(this.context);
        this.context.openProject(file.getPath(), false, true, null);
        ModelRepository open = this.context.getCurrentProject();

        update(saved[1].getId(), "Sprint 3");

        // The update must not switch the application to another project instance.
        assertEquals(open, this.context.getCurrentProject());
        assertEquals("Sprint 3", ModelRepository.open(file).findById(saved[0].getId()).getModelPropertyAsString("updateLabel"));
        // Afterwards no lock is held on the process id.
        assertFalse(LicenseGuard.isLockedId(saved[1].getId()));
    }

    @Test
    void anUpdateRunningForTheSameProcessUpdatesDirectlyAndKeepsItsLock(@TempDir Path dir) throws Exception {
        File file = dir.resolve("p.vpp").toFile();
        DiagramElement[] saved = saveProcess(file);
        this.context = new AppContext();
        ServiceLocator.getInstance().setApplication(this.context);
        this.context.openProject(file.getPath(), false, true, null);
        // With a lock already set on the id, the update is expected to write directly and leave
        // the lock in place.
        LicenseGuard.setLockedId(saved[1].getId(), true);
        try {
            update(saved[1].getId(), "Direct");
            assertEquals("Direct", ModelRepository.open(file).findById(saved[0].getId()).getModelPropertyAsString("updateLabel"));
            assertEquals(true, LicenseGuard.isLockedId(saved[1].getId()));
        } finally {
            // The lock is set through static calls, so it is cleared here to keep it from reaching
            // other tests.
            LicenseGuard.setLockedId(saved[1].getId(), false);
        }
    }
}
