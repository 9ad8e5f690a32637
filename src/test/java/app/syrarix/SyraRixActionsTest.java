/*
 * Drives the guide-through process actions of SyraRixActions and ProcessAuthoringJobs in a new
 * AppContext project saved to a temporary folder. Each test runs an action on the event thread
 * through answering, which closes every option-pane dialog it meets with the next queued answer
 * and records the dialog's message in shown. Assertions can then check both the model and what the
 * user was told. The long test follows one process through authoring, a phase, a deliverable
 * import, a refused repeatable toggle and a refused re-import, then export and import into a
 * second project. The other tests check the evaluation limit, the artifact menus, data sources and
 * edit permissions.
 */
package app.syrarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.architecture.EaDiagramFacade;
import app.architecture.ExportSettings;
import app.architecture.ImportGuard;
import app.bridge.AppContext;
import app.datatable.ActivityModel;
import app.datatable.ElementRef;
import app.datatable.Lane;
import app.datatable.Phase;
import app.datatable.ProcessModel;
import app.datatable.Step;
import app.datatable.WorkItem;
import app.etl.DiagramFile;
import app.etl.ProcessMapFile;
import app.etl.RepositoryFile;
import app.model.ModelRepository;
import app.project.ProjectContext;
import app.services.ServiceLocator;
import app.shapes.ActivityShape;
import app.shapes.LaneShape;
import app.shapes.ProcessDiagram;
import app.steps.StepsSetup;
import app.workitem.DataSourceScope;

/** Guide-through process authoring, from the new process to its file and back into another project. */
class SyraRixActionsTest
{
    /**
     * A new folder per test holds project.db, the deliverable zip, the exported process and the
     * deliverables folder the import makes.
     */
    @TempDir
    File folder;

    private AppContext app;

    private ModelRepository project;

    /**
     * Messages of the dialogs answered by answering, in the order seen, across every call in one
     * test; tests read the last entry or the whole list.
     */
    private final List<String> shown = new ArrayList<String>();

    @BeforeEach
    void start() throws Exception
    {
        // The application, its project and main frame are made on the event thread, as Swing
        // components should be.
        SwingUtilities.invokeAndWait(() -> {
            this.app = new AppContext();
            ServiceLocator.getInstance().setApplication(this.app);
            this.app.newProject();
        });
        this.project = this.app.getCurrentProject();
        // Saving gives the project its file inside the temporary folder.
        this.project.saveAs(new File(this.folder, "project.db"));
    }

    @AfterEach
    void stop() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> this.app.getMainFrame().dispose());
    }

    /** Runs the job on the event thread; each dialog it shows is answered with the next answer (a text, or an option). */
    private <T> T answering(Callable<T> job, Object... answers) throws Exception
    {
        // Result and failure pass from the event thread to this thread through these holders; done
        // is a one-element array because the lambda cannot assign a local.
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        boolean[] done = {false};
        // invokeLater rather than invokeAndWait, so this thread stays free to watch for the modal
        // dialogs the job opens.
        SwingUtilities.invokeLater(() -> {
            try {
                result.set(job.call());
            } catch (Exception e) {
                failure.set(e);
            }
            done[0] = true;
        });
        int next = 0;
        // Polls every 25 ms for at most 400 rounds, about 10 seconds, and stops early once the job
        // has finished.
        for (int i = 0; i < 400 && !done[0]; i++) {
            Thread.sleep(25);
            for (Window window : Window.getWindows()) {
                // Only showing dialogs whose first content component is a JOptionPane are
                // answered; a dialog hosting a file chooser is left alone.
                if (window instanceof JDialog && window.isShowing()
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    this.shown.add(String.valueOf(pane.getMessage()));
                    // Answers are used in order; once they run out the answer is null, and the
                    // dialog is closed with neither input nor value set.
                    Object answer = next < answers.length ? answers[next++] : null;
                    SwingUtilities.invokeAndWait(() -> {
                        // A String or element goes in as the input value, as typed text or a
                        // chosen entry, and an Integer such as NO_OPTION is the pressed option;
                        // disposing then closes the dialog so the job's dialog call can return.
                        if (answer instanceof String || answer instanceof app.datatable.DiagramElement)
                            pane.setInputValue(answer);
                        else if (answer instanceof Integer)
                            pane.setValue(answer);
                        window.dispose();
                    });
                }
            }
        }
        // An empty task on the event thread: when it runs, the events queued before it have been
        // handled.
        SwingUtilities.invokeAndWait(() -> { });
        // A failure of the job is rethrown before the done check, so the test reports the job's
        // own exception rather than a timeout.
        if (failure.get() != null)
            throw failure.get();
        // If the job is still running after polling, the message lists the dialogs seen, for
        // example one that met no matching answer.
        assertTrue(done[0], "job did not end; dialogs: " + this.shown);
        return result.get();
    }

    private File deliverable() throws Exception
    {
        // The name "Requirements" appears only in this file name, and the main test expects it as
        // the deliverable's name.
        File file = new File(this.folder, "Requirements.zip");
        // One matrix m1 and activity A1 with two steps: S1 refers to m1 and carries a text
        // artifact named Minutes, S2 carries none, so only the first step should get a work item.
        String xml = "<deliverable>"
                + "<matrix id='m1' name='Needs'/>"
                + "<activity id='A1' name='Gather'>"
                + "<step id='S1' name='Interview' matrix='m1'><artifact name='Minutes' kind='text'/></step>"
                + "<step id='S2' name='Summarise'/>"
                + "</activity></deliverable>";
        // try-with-resources closes the zip, writing its directory, before the file is returned.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("deliverable.xml"));
            zip.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    void authorsAProcessImportsADeliverableAndCarriesTheProcessToAnotherProject() throws Exception
    {
        ProjectContext context = new ProjectContext(this.project);
        // "Delivery" answers the authoring dialog and becomes the process name.
        answering(() -> {
            SyraRixActions.authorSyraRixProcess(this.app.getMainFrame(), context);
            return null;
        }, "Delivery");
        ProcessModel process = EaDiagramFacade.locateProcessModel(context, Integer.valueOf(2), null, null);
        assertNotNull(process);
        assertEquals("Delivery", process.getProcessName());
        // Authoring gives the process one process map file and one repository file, both found
        // through the project's files.
        assertTrue(context.getFiles().findFile(process.getProcessMapFileId()) instanceof ProcessMapFile);
        assertEquals(1, process.getRepositoryFileIds().length);
        assertTrue(context.getFiles().findFile(process.getRepositoryFileIds()[0]) instanceof RepositoryFile);

        // a STEPS diagram lands under the project's STEPS model, which names it among its parents
        app.etl.AnalysisItemDiagramFile stepsDiagram = answering(() -> SyraRixActions.createStepsDiagram(null, context), "Flows");
        // Asking for the STEPS model again yields the same model the diagram was placed under.
        ProcessModel stepsModel = StepsSetup.createStepsModel(context);
        assertEquals(stepsModel, stepsDiagram.getModelElement());
        assertEquals(List.of(stepsModel.getId()), List.of(stepsDiagram.getParentIds()));

        // an activity of the process map becomes a phase with its own diagram
        ProcessDiagram map = new ProcessDiagram(context.getFiles().findFile(process.getProcessMapFileId()), context);
        // A shape from the BPTask template of a BusinessProcessDiagram, named and added to the map
        // before the phase is made from it.
        ActivityShape activity = (ActivityShape) map.templateFor("BPTask", "BusinessProcessDiagram").createShape(map);
        activity.getModel().setName("Analysis");
        map.add(activity);
        // No answers are queued, so any dialog the action shows is closed unanswered.
        answering(() -> {
            SyraRixActions.addPhase(activity);
            return null;
        });
        Phase phase = ((ActivityModel) activity.getModel()).getPhase();
        assertEquals("Analysis", phase.getName());
        // An activity that now has a phase is reported as skipped.
        assertTrue(SyraRixActions.isSkipped(activity));

        // the deliverable gives the phase a lane with its activity, steps and the step's work item
        ProcessDiagram phaseDiagram = ProcessAuthoringJobs.phaseDiagram(phase, context);
        assertTrue(phaseDiagram.getDiagramFile() instanceof DiagramFile);
        File file = deliverable();
        // A fresh ImportGuard and no queued answers for the first import of the file.
        LaneShape laneShape = answering(() -> SyraRixActions.importDeliverableFile(null, phaseDiagram, file, context,
                new ImportGuard(), null));
        assertNotNull(laneShape, "dialogs: " + this.shown);
        // The only lane; the re-import check below expects the count to stay 1.
        Lane lane = phase.getLanes(false).elements()[0];
        assertEquals("Requirements", lane.getDeliverable().getName());
        ElementRef ref = lane.getElementRefs(false).elements()[0];
        assertEquals("A1", ref.getActivityId());
        Step[] steps = ref.getSteps(false).getSteps();
        assertEquals(2, steps.length);
        WorkItem workItem = steps[0].getWorkItem();
        // The work item's new revision holds the Minutes artifact from the XML as its first branch
        // element.
        assertEquals("Minutes", workItem.getNewRevision().getBranches(false).toMetaModelElementArray()[0].getName());
        assertNull(steps[1].getWorkItem());
        // The import also makes a deliverables folder beside project.db.
        assertTrue(new File(this.folder, "deliverables").isDirectory());

        // unlicensed, no lane may be made repeatable, not even one that says it is licensed
        app.datatable.SwimLaneModel swim = lane.getSwimLane();
        // The lane claims "licensed", yet the toggle still refuses, as the message and the
        // unchanged repeatable flag show.
        lane.setModelPropertyAsBoolean("licensed", true);
        answering(() -> {
            ProcessAuthoringJobs.toggleRepeatable(null, this.project, swim);
            return null;
        });
        assertEquals("The lane cannot be made repeatable.", this.shown.get(this.shown.size() - 1));
        assertTrue(!lane.getModelPropertyAsBoolean("repeatable"));

        // importing the same file again asks first, and the answer No leaves the lane as it was
        assertNull(answering(() -> SyraRixActions.importDeliverableFile(null, phaseDiagram, file, context,
                new ImportGuard(), null), Integer.valueOf(JOptionPane.NO_OPTION)));
        assertEquals(1, phase.getLanes(false).elements().length);

        // the exported file brings phase, lane, deliverable and steps into a new project
        ExportSettings settings = new ExportSettings();
        File exported = new File(this.folder, "process.gtp");
        // The export target goes into the settings, and the export is expected to return that same
        // file.
        settings.putValue(exported);
        assertEquals(exported, answering(() -> SyraRixActions.exportProcessToFile(null, process, settings, context, null)));
        // A second project, in memory only, receives the import.
        ProjectContext other = new ProjectContext(ModelRepository.create());
        ProcessModel imported = answering(() -> SyraRixActions.importSyraRixProcess(null, other, exported, false, false,
                false, null, null));
        assertEquals("Delivery", imported.getProcessName());
        assertEquals(imported, EaDiagramFacade.locateProcessModel(other, Integer.valueOf(3), null, null));
        Phase copy = imported.getPhases(false).elements()[0];
        assertEquals("Analysis", copy.getName());
        Lane copiedLane = copy.getLanes(false).elements()[0];
        assertEquals("Requirements", copiedLane.getDeliverable().getName());
        // The step count of 2 comes from S1 and S2 in the deliverable XML.
        assertEquals(2, copiedLane.getElementRefs(false).elements()[0].getSteps(false).getSteps().length);
        assertTrue(other.getFiles().findFile(imported.getProcessMapFileId()) instanceof ProcessMapFile);

        // a project that already holds a process refuses a second import
        assertNull(answering(() -> SyraRixActions.importSyraRixProcess(null, other, exported, false, false, false, null,
                null)));
        // Only the start of the message is compared; the whole list is the failure message.
        assertTrue(this.shown.get(this.shown.size() - 1).startsWith("Unable to import guide-through process"),
                String.valueOf(this.shown));
    }

    @Test
    void importingAGuideThroughProcessAsksForAFileToOpen() throws Exception
    {
        // invokeLater so this thread can look for the chooser while the event thread shows it.
        SwingUtilities.invokeLater(() -> ProcessAuthoringJobs.importProcess(this.app.getMainFrame(), this.project));
        JFileChooser chooser = null;
        // Polls up to 200 times at 25 ms, about 5 seconds, for a showing dialog that hosts a
        // JFileChooser.
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(25);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JFileChooser)
                    chooser = (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
            }
        }
        JFileChooser shown = chooser;
        assertNotNull(shown);
        // Cancelling on the event thread closes the chooser with no file chosen.
        SwingUtilities.invokeAndWait(shown::cancelSelection);
        assertEquals(JFileChooser.OPEN_DIALOG, shown.getDialogType());
    }

    @Test
    void anEvaluationRefusesASixthDeliverable() throws Exception
    {
        ProjectContext context = new ProjectContext(this.project);
        // Five deliverables already fill the evaluation limit before the import tries to add
        // another.
        ProcessModel process = EaDiagramFacade.createProcessModel(context, "Delivery", 2);
        for (int i = 0; i < 5; i++)
            process.getDeliverables(true).addDeliverable((app.datatable.Deliverable) process.createChild("EADeliverable"));
        Phase phase = (Phase) process.createChild("EAPhase", "Analysis");
        // Links the phase to the process that holds the five deliverables.
        phase.setProcessModel(process);
        ProcessDiagram phaseDiagram = ProcessAuthoringJobs.phaseDiagram(phase, context);
        File file = deliverable();
        assertNull(answering(() -> SyraRixActions.importDeliverableFile(null, phaseDiagram, file, context,
                new ImportGuard(), null)));
        // The refusal is the only dialog shown.
        assertEquals(List.of("Evaluation only allow up to five deliverables."), this.shown);
        // getLanes(false) stays null: the refused import leaves the phase with no lane list.
        assertNull(phase.getLanes(false));
    }

    @Test
    void theArtifactMenuAddsArtifactsAndPastesCopiedOnesAsInputs() throws Exception
    {
        WorkItem workItem = (WorkItem) this.project.createElement("EAWorkItem");
        app.artifacts.ArtifactCreator creator = new app.artifacts.ArtifactCreator(
                new app.artifacts.WorkItemContext(workItem, workItem), new app.artifacts.PartShape(null, null));
        javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
        // Nothing is copied yet, so the popup lacks "Paste as Input"; item returns null for a
        // missing label.
        SyraRixActions.addCreateItemsToPopup(creator, null, popup);
        assertEquals(null, item(popup, "Paste as Input"));
        // Part then Text, so the work item's elements hold a PartArtifact first and a TextArtifact
        // second.
        item(popup, "Part").doClick();
        item(popup, "Text").doClick();
        app.datatable.DiagramElement[] elements = workItem.getElements(false).toMetaModelElementArray();
        assertTrue(elements[0] instanceof app.datatable.PartArtifact);
        assertTrue(elements[1] instanceof app.datatable.TextArtifact);

        // the text copied as an input is offered back as "Paste as Input" and becomes an input
        SwingUtilities.invokeAndWait(() -> new CopyAsInputAction(elements[1]).actionPerformed(null));
        // A new popup, since the first was filled before anything was copied.
        popup = new javax.swing.JPopupMenu();
        SyraRixActions.addCreateItemsToPopup(creator, null, popup);
        item(popup, "Paste as Input").doClick();
        // The first input entry refers to the copied text artifact itself.
        app.datatable.InputEntry input = workItem.getInputs(false).elements()[0];
        assertEquals(elements[1], input.getArtifact());

        // a part's own menu offers the artifact types, and "Delete Part" asks first
        app.datatable.PartArtifact part = (app.datatable.PartArtifact) elements[0];
        // NO_OPTION declines the confirmation, so the part is still found by id.
        answering(() -> {
            // The part shape wraps the part inside a parent shape that has no element.
            new DeletePartAction(null, new app.artifacts.PartShape(new app.artifacts.PartShape(null, null), part), null)
                    .actionPerformed(null);
            return null;
        }, Integer.valueOf(JOptionPane.NO_OPTION));
        assertEquals(part, this.project.findById(part.getId()));
        // YES_OPTION confirms, and the part can no longer be found by id.
        answering(() -> {
            new DeletePartAction(null, new app.artifacts.PartShape(new app.artifacts.PartShape(null, null), part), null)
                    .actionPerformed(null);
            return null;
        }, Integer.valueOf(JOptionPane.YES_OPTION));
        assertNull(this.project.findById(part.getId()));
    }

    @Test
    void theCanvasShowsTheMenusOfAnArtifactAndOfASeparator() throws Exception
    {
        // A form diagram under work item Plan of process Delivery, holding a text artifact and a
        // separator as its two children.
        app.datatable.DiagramElement form = this.project.createNamedElement("EAProcessModel", "Delivery")
                .createChild("EAWorkItem", "Plan").createChild("ProcessDiagram", "Form");
        form.createChild("EATextArtifact", "Notes");
        form.createChild("EASeparator", "Line");
        v.canvas.DiagramCanvas canvas = new v.canvas.DiagramCanvas(form);
        javax.swing.JFrame frame = new javax.swing.JFrame();
        List<String> items = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(canvas);
            frame.setSize(600, 300);
            // The frame is shown so the canvas has a size and its shapes have bounds to click.
            frame.setVisible(true);
            for (int shape = 0; shape < 2; shape++) {
                java.awt.Rectangle box = canvas.getBounds(form.toChildrenArray()[shape], shape);
                // A right-button press 5 pixels inside each shape's box with popupTrigger true
                // opens that shape's menu; shape 0 is the text artifact, shape 1 the separator.
                canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0,
                        box.x + 5, box.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
                // Item texts are taken from every popup on the selected menu path.
                for (javax.swing.MenuElement menu : javax.swing.MenuSelectionManager.defaultManager().getSelectedPath())
                    for (java.awt.Component c : menu.getComponent() instanceof javax.swing.JPopupMenu
                            ? ((javax.swing.JPopupMenu) menu.getComponent()).getComponents() : new java.awt.Component[0])
                        if (c instanceof javax.swing.JMenuItem)
                            items.add(((javax.swing.JMenuItem) c).getText());
                // Clearing the path closes the menu before the next shape is pressed.
                javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
            }
            frame.dispose();
        });
        // "Copy for pasting as Input" comes from the artifact's menu, "Delete Separator" from the
        // separator's.
        assertTrue(items.contains("Copy for pasting as Input"), items.toString());
        assertTrue(items.contains("Delete Separator"), items.toString());
    }

    @Test
    void configureDataSourcesKeepsTheSourcesThatAreStillChosen() throws Exception
    {
        app.datatable.DiagramElement artifact = this.project.createNamedElement("EAProcessModel", "Delivery")
                .createChild("EAWorkItem", "Plan").createChild("EATextArtifact", "Notes");
        app.datatable.DiagramElement needs = this.project.createNamedElement("Matrix", "Needs");
        app.datatable.DiagramElement risks = this.project.createNamedElement("Matrix", "Risks");
        // Needs is chosen before the dialog opens; risks is offered but not chosen.
        artifact.getModelPropertyAsMetaModelElementCollection("dataSources", true).addMetaModelElement(needs);
        answering(() -> {
            // OK_OPTION accepts the dialog as it opens, with the choice unchanged.
            new ConfigureDataSourcesAction(artifact, new app.datatable.MetaModelElement[] {needs, risks},
                    DataSourceScope.Gtd, null, null).actionPerformed(null);
            return null;
        }, Integer.valueOf(JOptionPane.OK_OPTION));
        // The source that was already chosen is kept and risks is not added.
        assertEquals(List.of(needs), List.of(artifact.getModelPropertyAsMetaModelElementCollection("dataSources", false)
                .toMetaModelElementArray()));
    }

    @Test
    void artifactActionsChangeNothingTheEditorForbids() throws Exception
    {
        // Forbids editing of every element.
        EditPermission forbidden = element -> false;
        ProcessModel process = (ProcessModel) this.project.createNamedElement("EAProcessModel", "Delivery");
        app.datatable.DiagramElement artifact = process.createChild("EAWorkItem", "Plan").createChild("EATextArtifact", "Notes");
        app.datatable.DiagramElement risks = this.project.createNamedElement("Matrix", "Risks");
        app.datatable.Deliverable deliverable = (app.datatable.Deliverable) process.createChild("EADeliverable", "Spec");
        List<Object> edited = new ArrayList<Object>();
        ArrayList<app.expression.ExpressionProvider> providers = new ArrayList<app.expression.ExpressionProvider>();
        // A provider that supports any process and handle and records each edit call in edited.
        providers.add(new app.expression.ExpressionProvider() {
            public boolean supports(ProcessModel model, v.modelfilter.ElementHandle handle) {
                return true;
            }

            public void edit(java.awt.Component parent, app.datatable.DiagramElement target) {
                edited.add(target);
            }
        });
        // The three actions run in one job; the answers risks and "Short" are queued for a
        // selection prompt and a text prompt should they appear.
        answering(() -> {
            new CopyToAction(artifact, new app.datatable.MetaModelElement[] {risks}, DataSourceScope.Gtd, null, forbidden).actionPerformed(null);
            new EditExpressionAction(null, process, new v.modelfilter.ElementHandle(artifact), providers, forbidden).actionPerformed(null);
            new ConfigureViewAction(null, "Summary", null, null, null, null, process, deliverable, forbidden).actionPerformed(null);
            return null;
        }, risks, "Short");
        // Nothing was written: risks has no dataSourceScope, no edit reached the provider, and the
        // deliverable has no "alias:Summary".
        assertNull(risks.getModelPropertyAsString("dataSourceScope"));
        assertEquals(List.of(), edited);
        assertNull(deliverable.getModelPropertyAsString("alias:Summary"));
    }

    private static javax.swing.JMenuItem item(javax.swing.JPopupMenu popup, String label)
    {
        // Returns the first menu item whose text equals the label exactly, or null when none
        // matches.
        for (java.awt.Component c : popup.getComponents()) {
            if (c instanceof javax.swing.JMenuItem && label.equals(((javax.swing.JMenuItem) c).getText()))
                return (javax.swing.JMenuItem) c;
        }
        return null;
    }
}
