/*
 * Tests the licence guard over pre-defined process elements: an element whose
 * LicenseGuard.LICENSE_PROPERTY flag is true is locked, and setLocked turns the flag on only where
 * the property already exists. Without a licence, editing, unlocking, deleting, dragging and
 * retyping through the canvas or inspector are refused with a message pane. Each test starts from
 * a fresh unsaved repository holding one process diagram of type 4 with one phase. The shared
 * paneShown helper queues a job on the event thread and polls for the option pane it shows, which
 * the test then answers there.
 */
package app.architecture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.Deliverable;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.Phase;
import app.datatable.ProcessActivity;
import app.model.ModelRepository;

public class LicenseGuardTest {

    /** A work item composer process (type 4) of a new, unsaved project, with one phase. */
    private final ModelRepository repository = new ModelRepository();
    private final Diagram process = (Diagram) repository.createElement("BusinessProcessDiagram");
    private final Phase phase = (Phase) process.createChild("EAPhase");

    /**
     * Type 4 is set up front because the editability checks below expect a type 4 process.
     */
    LicenseGuardTest() {
        process.setModelPropertyAsInt("processType", 4);
    }

    @Test
    void refusesEditOfLockedElementWithoutLicence() {
        phase.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, true);
        assertFalse(LicenseState.getInstance().isLicensed());
        // With the flag on and no licence the check answers false.
        assertFalse(LicenseGuard.checkEditable(null, phase));

        phase.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, false);
        // Setting the flag to false, not removing it, is enough to make the phase editable.
        assertTrue(LicenseGuard.checkEditable(null, phase));
    }

    /** Runs the job on the event thread and returns the option pane that it shows. */
    public static JOptionPane paneShown(Runnable job) throws InterruptedException {
        // The job is queued rather than run here, so this thread stays free to find the dialog
        // while the job waits on it.
        SwingUtilities.invokeLater(job);
        // Polls every 25 ms for 400 rounds, about ten seconds, and returns the first showing
        // dialog whose first content component is an option pane.
        for (int i = 0; i < 400; i++) {
            Thread.sleep(25);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
        }
        throw new AssertionError("no dialog shown");
    }

    @Test
    void unlockAndDeleteOfLockedElementsAreRefusedWithoutLicence() throws Exception {
        phase.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, true);
        // Locking elements opens a choice pane, and answering Unlock leads to the licence check.
        JOptionPane pane = paneShown(() -> ArchitectureJobs.lockElements(new JPanel(), process));
        SwingUtilities.invokeAndWait(() -> pane.setValue("Unlock"));
        // the refusal names what is locked
        JOptionPane refusal = paneShown(() -> { });
        assertEquals("To modify pre-defined phase, Process Designer license is required.", refusal.getMessage());
        assertEquals("Modify Phase", ((JDialog) SwingUtilities.getWindowAncestor(refusal)).getTitle());
        SwingUtilities.invokeAndWait(() -> refusal.setValue(JOptionPane.OK_OPTION));
        // Flushes the event queue so the unlock job has finished before the lock is checked.
        SwingUtilities.invokeAndWait(() -> { });
        // The refusal leaves the phase locked.
        assertTrue(LicenseGuard.isLockedByAncestor(phase));

        // Neither delete path removes the locked phase; the repository still returns it.
        ScopeJobs.deleteWithScope(null, phase);
        ScopeJobs.deleteSilently(null, phase);
        assertEquals(phase, repository.findById(phase.getId()));
    }

    @Test
    void deletingAProcessIsRefusedWhileAnElementUnderItIsLocked() {
        DiagramElement lane = phase.createChild("EALane");
        // False creates the marker without locking, which gives setLocked something to turn on.
        phase.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, false);
        lane.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, false);
        // as Lock Process Elements > Lock does
        LicenseGuard.setLocked(process, true);

        // The process holds no flag itself, yet deletion is refused while elements under it are
        // locked.
        ScopeJobs.deleteWithScope(null, process);
        ScopeJobs.deleteSilently(null, process);
        assertEquals(process, repository.findById(process.getId()));
    }

    @Test
    void theCanvasRefusesToDeleteAPhaseWithALockedLane() {
        DiagramElement lane = phase.createChild("EALane");
        phase.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, false);
        lane.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, true);

        // Deleting the unlocked phase would take its locked lane with it, so the canvas refuses
        // and the lane remains.
        new v.canvas.DiagramCanvas(process).delete(phase);
        assertEquals(lane, repository.findById(lane.getId()));
    }

    @Test
    void theCanvasRefusesToDragALockedPhase() throws Exception {
        phase.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, true);
        v.canvas.DiagramCanvas canvas = new v.canvas.DiagramCanvas(process);
        // Press at (30,30), then drag and release at (130,180) with button 1; the press falls on
        // the phase, whose x is 20.
        Runnable drag = () -> {
            for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED })
                canvas.dispatchEvent(new MouseEvent(canvas, id, 0, 0, id == MouseEvent.MOUSE_PRESSED ? 30 : 130,
                        id == MouseEvent.MOUSE_PRESSED ? 30 : 180, 1, false, MouseEvent.BUTTON1));
        };
        JOptionPane refusal = paneShown(drag);
        assertEquals("To modify pre-defined phase, Process Designer license is required.", refusal.getMessage());
        SwingUtilities.invokeAndWait(() -> refusal.setValue(JOptionPane.OK_OPTION));
        SwingUtilities.invokeAndWait(() -> { });
        // The refused drag leaves the phase at x 20.
        assertEquals(20, canvas.getBounds(phase).x);

        phase.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, false);
        // Unlocked, the same drag, run directly on the event thread, moves the phase by the 100
        // pixel x offset from 20 to 120, and one undo step puts it back.
        SwingUtilities.invokeAndWait(drag);
        assertEquals(120, canvas.getBounds(phase).x);
        repository.undo();
        assertEquals(20, canvas.getBounds(phase).x);
    }

    @Test
    void theInspectorRefusesToWriteOverTheTypeOfAProcessWithALockedPhase() throws Exception {
        // The inspector applies edits through a running application; its main window is disposed
        // in finally.
        app.bridge.AppContext context = app.bridge.InspectorPane.start();
        try {
            Diagram process = (Diagram) context.getCurrentProject().createElement("BusinessProcessDiagram");
            DiagramElement phase = process.createChild("EAPhase");
            // The type is set through the inspector before locking, so the later retype is the
            // only edit refused.
            app.bridge.InspectorPane.set(context, process, "processType", "4");
            phase.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, false);
            LicenseGuard.setLocked(process, true);
            context.getMainFrame().setVisible(true);

            // Retyping the process from 4 to 1 touches its locked phase, so the inspector refuses
            // with the phase message.
            JOptionPane refusal = paneShown(() -> app.bridge.InspectorPane.set(context, process, "processType", "1"));
            assertEquals("To modify pre-defined phase, Process Designer license is required.", refusal.getMessage());
            SwingUtilities.invokeAndWait(() -> refusal.setValue(JOptionPane.OK_OPTION));
            SwingUtilities.invokeAndWait(() -> { });
            // The type is unchanged after the refusal.
            assertEquals(4, process.getProcessType());
            // the process itself is not locked
            app.bridge.InspectorPane.set(context, process, "name", "Run");
            assertEquals("Run", process.getName());
        }
        finally {
            context.getMainFrame().dispose();
        }
    }

    @Test
    void activityIsLockedThroughItsPhase() {
        ProcessActivity activity = new ProcessActivity(new PropertyDefinitionSet("EAActivity"));
        // The activity is tied to the phase only through its phase property, not by nesting, and
        // still inherits the phase's lock.
        process.addChild(activity);
        activity.setModelPropertyAsMetaModelElement("phase", phase);
        assertFalse(LicenseGuard.isLockedByAncestor(activity));
        phase.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, true);
        assertTrue(LicenseGuard.isLockedByAncestor(activity));
    }

    @Test
    void setLockedSetsOnlyElementsWithTheMarker() {
        phase.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, false);
        DiagramElement plain = phase.createChild("EAPhase");
        LicenseGuard.setLocked(process, true);
        assertTrue(LicenseGuard.isLockedByAncestor(phase));
        // The nested phase never had the marker, so setLocked leaves it unset and reading it gives
        // false.
        assertFalse(plain.getModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY));
    }

    @Test
    void onlyTypeFourOrUnlockedIdsAreEditableInAProtectedProject() {
        // A type 4 process is editable as created.
        assertTrue(LicenseGuard.isEditable(process));
        process.setModelPropertyAsInt("processType", 0);
        process.setModelPropertyAsInt("level", 1);
        // level 1 of type 0 needs an unlocked model tree node; no tree shows it here
        assertFalse(LicenseGuard.requiresLicense(process));
        // Not requiring a licence does not by itself make the process editable.
        assertFalse(LicenseGuard.isEditable(process));
        // likewise a BPMN process
        process.setModelPropertyAsString("stereotype", "BPMN Process");
        assertFalse(LicenseGuard.isEditable(process));
    }

    @Test
    void excludedModelIsNotEditable() {
        LicenseState state = LicenseState.getInstance();
        assertTrue(state.isEditableModel(phase));
        // Adding the same element twice counts as two entries, so each add needs its own remove.
        state.addExcluded(phase);
        state.addExcluded(phase);
        state.removeExcluded(phase);
        // one copy is still excluded
        assertFalse(state.isEditableModel(phase));
        state.removeExcluded(phase);
        assertTrue(state.isEditableModel(phase));
    }

    @Test
    void batchQueuesRefusals() {
        phase.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, true);
        // Batches nest; while one is open a refusal is queued rather than shown, so these checks
        // return without a pane.
        LicenseGuard.beginBatch();
        LicenseGuard.beginBatch();
        assertFalse(LicenseGuard.checkEditable(null, phase));
        LicenseGuard.endBatch();
        // The outer batch is still open after the inner end, so the check again refuses without
        // showing anything.
        assertFalse(LicenseGuard.checkEditable(null, phase));
        LicenseGuard.endBatch();
    }

    @Test
    void unlockedProcessGetsItsOwnFolderWithTheDeliverables(@TempDir File dir) throws Exception {
        File doc = new File(dir, "vision.txt");
        Files.writeString(doc.toPath(), "vision");
        Deliverable deliverable = (Deliverable) process.createChild("EADeliverable");
        // The deliverable holds both its file on disk and the path it takes relative to the
        // process folder.
        deliverable.setModelPropertyAsString("file", doc.getPath());
        deliverable.setModelPropertyAsString("relativePath", "docs/vision.txt");
        process.setModelPropertyAsInt("processType", 0);
        repository.saveAs(new File(dir, "project.vpp"));
        // a saved project is protected only while it holds pre-defined (flagged) elements
        assertFalse(LicenseGuard.isModelLocked(repository));
        // Giving the phase the marker, even set to false, makes the saved project protected.
        phase.setModelPropertyAsBoolean(LicenseGuard.LICENSE_PROPERTY, false);
        assertTrue(LicenseGuard.isModelLocked(repository));

        // Creates a folder named togaf-01 beside the saved project file and copies the deliverable
        // to its relative path inside it.
        LicenseGuard.createSyraRixFolder(process);
        assertEquals("togaf-01", process.getProcessFolderName());
        assertEquals("vision", Files.readString(new File(dir, "togaf-01/docs/vision.txt").toPath()));
        // the folder is made once
        LicenseGuard.createSyraRixFolder(process);
        assertFalse(new File(dir, "togaf-02").exists());
    }
}
