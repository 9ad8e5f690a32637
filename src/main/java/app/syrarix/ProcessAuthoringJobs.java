/*
 * Static entry points for menu commands. Each builds a ProjectContext around the ModelRepository
 * and passes it, with the parent component and often the model-tree selection, to a SyraRixActions
 * command. Commands that need a selection first check its type through requireSelection, which
 * shows a message and stops on a mismatch or null. Activity and lane commands build a shape for
 * the model element and attach it to a ProcessDiagram of the file that holds it, and phase
 * commands find or create the phase's diagram through phaseDiagram. Import and export wrap file
 * choosers around the matching SyraRixActions calls.
 */
package app.syrarix;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.filechooser.FileNameExtensionFilter;

import app.architecture.ImportGuard;
import app.artifacts.ArtifactCreator;
import app.artifacts.PartShape;
import app.artifacts.WorkItemContext;
import app.datatable.ActivityModel;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.Lane;
import app.datatable.Part;
import app.datatable.Phase;
import app.datatable.ProcessModel;
import app.datatable.SwimLaneModel;
import app.datatable.WorkItem;
import app.diagram2.ActivityStyle;
import app.diagram2.LaneStyle;
import app.etl.DiagramFile;
import app.files.FileDialogs;
import app.i18n.Messages;
import app.model.ModelRepository;
import app.project.ProjectContext;
import app.shapes.ActivityShape;
import app.shapes.LaneShape;
import app.shapes.ProcessDiagram;
import app.support.ErrorLogger;
import app.ui.Dialogs;

/**
 * The "Process Authoring" menu of the main window: each item runs one guide-through process
 * command of SyraRixActions on the current project or on the element selected in the model tree.
 */
public final class ProcessAuthoringJobs {
    private ProcessAuthoringJobs() {
    }

    public static void authorProcess(Component parent, ModelRepository project) {
        SyraRixActions.authorSyraRixProcess(parent, new ProjectContext(project));
    }

    public static void openProcess(Component parent, ModelRepository project) {
        SyraRixActions.openProcessDiagram(parent, new ProjectContext(project));
    }

    public static void authorRepository(Component parent, ModelRepository project) {
        SyraRixActions.authorDeliverableRepository(parent, new ProjectContext(project));
    }

    public static void openRepository(Component parent, ModelRepository project) {
        SyraRixActions.openDeliverableRepository(parent, new ProjectContext(project));
    }

    public static void createStepsDiagram(Component parent, ModelRepository project) {
        SyraRixActions.createStepsDiagram(parent, new ProjectContext(project));
    }

    /** A sub-diagram of the selected element. */
    public static void createSubDiagram(Component parent, ModelRepository project, DiagramElement selected) {
        // Any DiagramElement passes this check; only a null selection fails.
        if (requireSelection(parent, selected, DiagramElement.class))
            SyraRixActions.createSubDiagram(parent, selected, new ProjectContext(project));
    }

    /** Adds an analysis item to the selected deliverable or lane, then edits it. */
    public static void addAnalysisItem(Component parent, ModelRepository project, DiagramElement selected) {
        if (!requireSelection(parent, selected, DiagramElement.class))
            return;
        ProjectContext context = new ProjectContext(project);
        DiagramElement item = SyraRixActions.addAnalysisItemModel(parent, selected, context);
        // A null result from addAnalysisItemModel skips the editor, so nothing opens when no item
        // was added.
        if (item != null)
            SyraRixActions.openAnalysisItemEditor(parent, item, context, false, false, null);
    }

    /** Imports a deliverable file into the selected phase, on the phase's diagram. */
    public static void importDeliverable(Component parent, ModelRepository project, DiagramElement selected) {
        if (!requireSelection(parent, selected, Phase.class))
            return;
        ProjectContext context = new ProjectContext(project);
        // phaseDiagram is evaluated before importDeliverable is called, so a phase without a
        // diagram gets one created and added first.
        SyraRixActions.importDeliverable(parent, phaseDiagram((Phase) selected, context), context, new ImportGuard());
    }

    /** The phase diagram of the phase: the one it owns, or a new one. */
    static ProcessDiagram phaseDiagram(Phase phase, ProjectContext context)
    {
        // Only children listed under "PhaseDiagram" are searched, and the first DiagramFile among
        // them is used; other child types are skipped.
        for (DiagramElement child : phase.toChildrenArray("PhaseDiagram")) {
            if (child instanceof DiagramFile)
                return new ProcessDiagram((DiagramFile) child, context);
        }
        // When none is found, a new diagram file of kind "PhaseDiagram", named after the phase, is
        // created in the project's files and added to the phase before being wrapped.
        DiagramFile file = app.architecture.EaDiagramFacade.createDiagramFile(context.getFiles(), "PhaseDiagram",
                phase.getName());
        phase.addSubDiagram(file);
        return new ProcessDiagram(file, context);
    }

    public static void laneProperties(Component parent, DiagramElement selected) {
        if (requireSelection(parent, selected, Lane.class))
            SyraRixActions.openLaneProperties(parent, (Lane) selected);
    }

    public static void phaseProperties(Component parent, ModelRepository project, DiagramElement selected) {
        // As with importDeliverable, the phase's diagram may be created here before the properties
        // open.
        if (requireSelection(parent, selected, Phase.class))
            SyraRixActions.openPhaseProperties(phaseDiagram((Phase) selected, new ProjectContext(project)));
    }

    /** The artifact menu of the selected work item or part: "Add Artifact" and the part's commands. */
    public static void showArtifactMenu(Component parent, DiagramElement selected) {
        // A WorkItem is used directly, and any other element is asked for its work item. A null
        // selection gives null, which ends in the message below.
        WorkItem workItem = selected instanceof WorkItem ? (WorkItem) selected : selected == null ? null : selected.getWorkItem();
        if (workItem == null) {
            Dialogs.showMessage(parent, Messages.get("Please select a work item or a part of one."));
            return;
        }
        PartShape root = new PartShape(null, null);
        // A root shape with no parent and no part is made on every call. A selected Part gets its
        // own shape under that root; otherwise the root itself is the shape used.
        PartShape shape = selected instanceof Part ? new PartShape(root, (Part) selected) : root;
        ElementRef ref = workItem;
        // A Part opens the part menu. Anything else, including the WorkItem itself, gets a fresh
        // popup filled with the creation items.
        if (selected instanceof Part) {
            SyraRixActions.showPartMenu(parent, ref, workItem, shape, null, null);
        } else {
            JPopupMenu popup = new JPopupMenu();
            SyraRixActions.addCreateItemsToPopup(new ArtifactCreator(new WorkItemContext(ref, workItem), shape), parent,
                    popup);
            // The popup is centred on the parent component, as no click position is available to
            // this method.
            popup.show(parent, parent.getWidth() / 2, parent.getHeight() / 2);
        }
    }

    /** Imports a guide-through process file into the project. */
    public static ProcessModel importProcess(Component parent, ModelRepository project) {
        // Only files with the gtp extension are offered, and the chooser selects files, not
        // directories.
        File file = FileDialogs.chooseFile(parent, null, JFileChooser.FILES_ONLY,
                new javax.swing.filechooser.FileFilter[]{new FileNameExtensionFilter(
                        Messages.get("Guide-through Process (*.gtp)"), "gtp")}, 0, null);
        // Cancelling the chooser returns null without importing anything.
        if (file == null)
            return null;
        return SyraRixActions.importSyraRixProcess(parent, new ProjectContext(project), file, false, false, false,
                app.progress.ProgressMonitor.begin(), null);
    }

    /** Exports the project's guide-through process to a file the user names. */
    public static File exportProcess(Component parent, ModelRepository project) {
        // SyraRixActions first writes the process to a file of its own choosing. A null result
        // means nothing was written, and the method stops before any chooser appears.
        File written = SyraRixActions.exportSyraRixProcess(parent, new ProjectContext(project), null);
        if (written == null)
            return null;
        JFileChooser chooser = new JFileChooser();
        // The save dialog proposes "process.gtp" in its current directory; no extension is
        // enforced on a name the user types.
        chooser.setSelectedFile(new File("process.gtp"));
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
            return null;
        try {
            // REPLACE_EXISTING overwrites an existing chosen file without asking. The file
            // SyraRixActions wrote is left where it was.
            Files.copy(written.toPath(), chooser.getSelectedFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // On an I/O failure the error is logged and shown, and null is returned, the same as
            // for cancel.
            ErrorLogger.log(e);
            Dialogs.showMessage(parent, e.getMessage(), Messages.get("Export Guide-through Process"),
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // On success the method returns the user's chosen file, not the one SyraRixActions wrote.
        return chooser.getSelectedFile();
    }

    /** Makes the selected activity of a process map a phase of the process, with its phase diagram. */
    public static void addPhase(Component parent, ModelRepository project, DiagramElement selected) {
        if (requireSelection(parent, selected, ActivityModel.class))
            SyraRixActions.addPhase(shapeOf((ActivityModel) selected, new ProjectContext(project)));
    }

    /** Skips the selected activity of a phase diagram, after its confirmation. */
    public static void skipActivity(Component parent, ModelRepository project, DiagramElement selected) {
        if (!requireSelection(parent, selected, ActivityModel.class))
            return;
        ActivityShape shape = shapeOf((ActivityModel) selected, new ProjectContext(project));
        // Only a linked activity is skipped. An unlinked one gets a message instead and is left
        // unchanged.
        if (SyraRixActions.isActivityLinked(shape))
            SyraRixActions.skipActivity(shape);
        else
            Dialogs.showMessage(parent, Messages.get("The activity is not linked to a deliverable."));
    }

    /** Turns the repeatable flag of the lane behind the selected lane shape model on or off. */
    public static void toggleRepeatable(Component parent, ModelRepository project, DiagramElement selected) {
        if (!requireSelection(parent, selected, SwimLaneModel.class))
            return;
        // A shape is built for the lane model and, when its parent is a diagram file, added to a
        // ProcessDiagram of that file, as shapeOf does for activities.
        LaneShape shape = new LaneShape(selected, new LaneStyle());
        if (selected.getParent() instanceof DiagramFile)
            new ProcessDiagram((DiagramFile) selected.getParent(), new ProjectContext(project)).add(shape);
        // The check runs on the shape before anything changes, and a refusal leaves the flag as it
        // was.
        if (!SyraRixActions.canSetRepeatable(shape)) {
            Dialogs.showMessage(parent, Messages.get("The lane cannot be made repeatable."));
            return;
        }
        Lane lane = ((SwimLaneModel) selected).getLane();
        // The new value is the inverse of the lane's current "repeatable" property; for example,
        // false becomes true.
        SyraRixActions.setRepeatable(shape, !lane.getModelPropertyAsBoolean("repeatable"));
    }

    /** The activity's shape on the diagram file that holds the activity. */
    private static ActivityShape shapeOf(ActivityModel activity, ProjectContext context) {
        ActivityShape shape = new ActivityShape(activity, new ActivityStyle());
        // The shape is attached only when the activity sits directly in a diagram file; otherwise
        // it is returned unattached.
        if (activity.getParent() instanceof DiagramFile)
            new ProcessDiagram((DiagramFile) activity.getParent(), context).add(shape);
        return shape;
    }

    private static boolean requireSelection(Component parent, DiagramElement selected, Class<?> type) {
        // isInstance is false for null, so a missing selection and a wrong type both show the
        // message, which names the expected class's simple name, for example "Phase".
        if (type.isInstance(selected))
            return true;
        Dialogs.showMessage(parent, Messages.format("Please select a {0} in the model tree.",
                new String[]{type.getSimpleName()}));
        return false;
    }
}
