/*
 * Static action helpers behind the guide-through process commands. They open, author, import and
 * export the process map and its deliverable repository, maintain phases, lanes and activities on
 * process diagrams, and build the context menus for parts, separators and artifacts of work items.
 * Most entry points run inside an EditContext that is begun, set to reload on change, and ended in
 * a finally block, and they write undo records into the current EditSession when one exists. Menu
 * code adds entries through a builder whose section mode is saved and restored around optional
 * groups. The largest path, importDeliverableFile, reads a deliverable file, places pool, lane,
 * activity and data object shapes, then merges sections and work item artifacts while recording is
 * suspended and the database session is locked.
 */
package app.syrarix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileFilter;

import app.actionicons.ActionShape;
import app.analysis.AnalysisItemChooser;
import app.analysis.AnalysisItemDialog;
import app.analysis.AnalysisItemEditor;
import app.analysis.AnalysisItemListener;
import app.architecture.ArchitectureIcons;
import app.architecture.ArchitectureUtils;
import app.architecture.EaDiagramFacade;
import app.architecture.ExportSettings;
import app.architecture.ImportGuard;
import app.architecture.LicenseGuard;
import app.architecture.LicenseState;
import app.architecture.ProcessCounter;
import app.architecture.ProcessLock;
import app.archive.DeliverableArchive;
import app.arrowicons.DownArrowShape;
import app.arrowicons.LeftArrowShape;
import app.arrowicons.RightArrowShape;
import app.arrowicons.UpArrowShape;
import app.artifacts.ArtifactCreator;
import app.artifacts.ArtifactNames;
import app.datatable.DiagramArtifact;
import v.modelfilter.ElementHandle;
import app.artifacts.MenuExtension;
import app.datatable.MetaModelElement;
import app.artifacts.PartShape;
import app.artifacts.SeparatorShape;
import app.artifacts.WorkItemContext;
import app.canvas.DiagramWrapper;
import app.diagram2.ShapeContainer;
import app.canvas.ShapeLabel;
import app.canvas.ShapeTemplate;
import app.clipboard.ArtifactTransfer;
import app.config.FeatureFlags;
import app.custom.CustomShapeOwner;
import app.database.DatabaseSession;
import app.database.DatabaseUtils;
import app.datatable.ActionArtifact;
import app.datatable.ActivityModel;
import app.datatable.BranchList;
import app.datatable.BranchVariant;
import app.datatable.ChartDefinition;
import app.datatable.DataObjectModel;
import app.datatable.DeleteGuard;
import app.datatable.Deliverable;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.ElementRefCollection;
import app.datatable.FileArtifact;
import app.datatable.FolderArtifact;
import app.datatable.HyperlinkArtifact;
import app.datatable.InputEntry;
import app.datatable.Lane;
import app.datatable.LaneCollection;
import app.datatable.LinkedArtifact;
import app.datatable.MetaElementCollection;
import app.model.ModelRepository;
import app.datatable.OutputCollection;
import app.datatable.OutputEntry;
import app.datatable.Part;
import app.datatable.PartArtifact;
import app.datatable.Phase;
import app.datatable.PoolModel;
import app.datatable.ProcessArtifact;
import app.datatable.ProcessModel;
import app.datatable.Section;
import app.datatable.SectionCollection;
import app.datatable.SeparatorDefinition;
import app.datatable.Step;
import app.datatable.StepCollection;
import app.datatable.SwimLaneModel;
import app.datatable.TableArtifact;
import app.datatable.TextArtifact;
import app.datatable.ValueArtifact;
import app.datatable.WorkItem;
import app.datatable.WorkItemCollection;
import app.datatable.WorkItemRevision;
import app.deliverable.DeliverableContent;
import app.deliverable.ImportedActivity;
import app.deliverable.ImportedArtifact;
import app.deliverable.ImportedMatrix;
import app.deliverable.ImportedStep;
import app.diagram2.ActivityStyle;
import app.diagram2.DataObjectStyle;
import app.diagram2.LaneStyle;
import app.diagram2.PoolStyle;
import app.diagramtype.DiagramTypeChooser;
import app.diagramtype.DiagramTypeItem;
import app.edit.CreationRecord;
import app.edit.EditContext;
import app.etl.AnalysisItemDiagramFile;
import app.etl.DiagramEditor;
import app.etl.DiagramFile;
import app.etl.FileContainer;
import app.etl.LicenseChecker;
import app.etl.ProcessLicenses;
import app.etl.ProcessMapFile;
import app.etl.RepositoryFile;
import app.etl.StepDiagram;
import app.export.ProcessCanvasRules;
import app.export.ProcessExporter;
import app.expression.ExpressionProvider;
import app.expression.ExpressionProviders;
import app.feedback.ProgressListener;
import app.guide.GuideActionSupport;
import app.guide.LanePropertiesDialog;
import app.guide.PhasePropertiesDialog;
import app.guide.ProcessPropertiesDialog;
import app.guide.RevisionArtifacts;
import app.i18n.Messages;
import app.icons.ArrowIcon;
import app.icons.CompositeIcon;
import app.icons.CrossIcon;
import app.icons.DocumentIcon;
import app.icons.FrameIcon;
import app.icons.HorizontalAlign;
import app.icons.IconFactory;
import app.icons.IconLayer;
import app.icons.PartIcon;
import app.icons.PlusIcon;
import app.icons.VerticalAlign;
import app.files.FileDialogs;
import app.io.SafeFileOutputStream;
import app.listitems.ListEntry;
import app.listitems.ListEntryRenderer;
import app.menu.MenuTarget;
import app.process.DeliverableReader;
import app.process.DiagramTypes;
import app.processicons.ProcessShape;
import app.progress.ProgressMonitor;
import app.icons.IconProvider;
import app.project.ProjectContext;
import app.recording.RecordManager;
import app.records.DiagramCreationRecord;
import app.records.PropertyRecord;
import app.diagramtypes.DiagramTypeRegistry;
import app.report.ReportEntry;
import app.report.ReportHandle;
import app.report.ReportSession;
import app.report.TableEntry;
import app.report.ViewEntry;
import app.reportio.NameFilter;
import app.reportio.ReportLocator;
import app.reports.ValidationCache;
import app.resources.Images;
import app.services.ServiceLocator;
import app.shapes.ActivityShape;
import app.shapes.DataObjectShape;
import app.shapes.LaneShape;
import app.shapes.PoolShape;
import app.shapes.ProcessDiagram;
import app.shapeundo.PoolLayoutRecord;
import app.shapeundo.ShapeCreationRecord;
import app.shapeundo.ShapeMoveRecord;
import app.steps.StepsSetup;
import app.style.FillStyle;
import app.stylerecords.FillRecord;
import app.table.TableModel;
import app.tableicons.TableShape;
import app.tables.ReportTable;
import app.tables.ViewTable;
import app.tasks.TaskListener;
import app.text.LicenseMessages;
import app.ui.Dialogs;
import app.edit.EditSession;
import app.support.ErrorLogger;
import app.support.FileFilters;
import app.validation.ProcessValidationDialog;
import app.view.DiagramView;
import app.view.ShapeView;
import app.workitem.ArtifactDeletion;
import app.workitem.DataSourceScope;
import app.workitem.DiagramDeletion;
import app.workitem.PartDeletion;

//  Methods for guide through process related commands
//

public class SyraRixActions extends GuideActionSupport
{

    /**
     * Title key passed to Messages.get for the message shown when opening the deliverable
     * repository finds no process. It is public, so other callers can build the same localized
     * title from this key.
     */
    public static final String deliverableRepositoryTitle = "Deliverable Repository";

    /**
     * Start directory handed to the file chooser when a deliverable is imported through
     * importDeliverable. It is passed to the chooser as it stands each time.
     */
    private static String deliverableFileDirectory;

    /**
     * Return true if in-place editing needs to be enabled for its attributes.
     */
    public static boolean allowsDeliverableEdit(DiagramWrapper diagramWrapper,
            boolean current) {
        // The result starts from the caller's current answer, so this check can only raise it to
        // true and never revokes a permission already granted. Any diagram that is not a
        // ProcessDiagram returns the incoming value unchanged.
        boolean answer = current;
        if (diagramWrapper instanceof ProcessDiagram) {
            //  Check to see if the process map is in read-only mode
            DiagramFile ds = ((ProcessDiagram) diagramWrapper).getDiagramFile();
            // A null diagram file, or one that LicenseGuard reports as read-only, leaves the
            // answer exactly as passed in.
            if (ds != null && !LicenseGuard.isReadOnly(ds)) {
                DiagramElement me = ds.getModelElement();
                // Only the process map itself (a ProcessModel element) or one of its phase
                // diagrams (a Phase element) qualifies. Any other model element keeps the caller's
                // answer.
                if ((me instanceof ProcessModel) || (me instanceof Phase)) {
                    //  Process diagram or phase diagram
                    ProcessModel pdm = EaDiagramFacade.findProcessModel(me);
                    // Editing is granted when the owning process model is found and either the
                    // unrestricted-editing feature flag is set or the license attached to that
                    // process validates. For example, a phase whose process carries an invalid
                    // license, with the flag off, keeps the current value.
                    if (pdm != null
                            && (FeatureFlags.unrestrictedEditing || LicenseChecker.isValid(
                                    ProcessLicenses.licenseOf(pdm)))) {
                        answer = true;
                    }
                }
            }
        }

        return answer;
    }

    /**
     * Return true if the map shape represents a imported guide through process.
     */
    public static boolean isSyraRixProcessShape(DiagramView dg) {
        // Only a ProcessDiagram whose file's model element is the ProcessModel counts. A phase
        // diagram is also a ProcessDiagram, but its model element is a Phase, so it gives false
        // here, as does every view that is not a ProcessDiagram.
        if (dg instanceof ProcessDiagram) {
            return ((ProcessDiagram) dg).getDiagramFile().getModelElement() instanceof ProcessModel;
        } else {
            return false;
        }
    }

    /**
     * Open the guide through process diagram.
     */
    public static void openProcessDiagram(Component parent, ProjectContext dm) {
        // The lookup passes 3 as its second argument, whereas the authoring and export methods in
        // this class pass 2. A null result means no matching process exists, so the user is told
        // to import one first and nothing is opened.
        ProcessModel gm = EaDiagramFacade.locateProcessModel(dm, Integer.valueOf(3), null,
                null);
        if (gm == null) {
            String msg = Messages.get("Guide-through Process");
            Dialogs.showMessage(parent,
                    Messages.get("No process found. Please import it first."),
                    msg, JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // The process model stores its map only as a file id. That id is resolved against the
        // project's file container, and the result is cast to ProcessMapFile; a file that cannot
        // be found makes the command do nothing.
        String fileId = gm.getProcessMapFileId();
        ProcessMapFile map = (ProcessMapFile) dm
                .getFiles().findFile(fileId);
        if (map != null) {
            // getShapeOfElement opens the file in the project; the view it returns is not needed
            // here because opening it is the whole effect.
            getShapeOfElement(map, dm);
        }
    }
    /**
     * Open the deliverable repository.
     */
    public static void openDeliverableRepository(Component parent,
            ProjectContext dm) {
        // Locate the process diagram
        ProcessModel gm = EaDiagramFacade.locateProcessModel(dm, Integer.valueOf(3), null, null);
        if (gm == null) {
            // Same lookup and message as openProcessDiagram, but the dialog title is built from
            // the deliverable repository key.
            String msg = Messages.get(deliverableRepositoryTitle);
            Dialogs.showMessage(parent,
                    Messages.get("No process found. Please import it first."),
                    msg, JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        //  Locate the repository file
        FileContainer fc = dm.getFiles();
        RepositoryFile rfm = null;
        // A process may list several repository file ids. The first id that resolves to a
        // RepositoryFile is used and ids resolving to null or to another file kind are skipped. A
        // null id array, or no match at all, leaves rfm null and nothing opens.
        String[] fIds = gm.getRepositoryFileIds();
        if (fIds != null) {
            for (String fId : fIds) {
                DiagramFile rfs = fc.findFile(fId);
                if (rfs instanceof RepositoryFile) {
                    rfm = (RepositoryFile) rfs;
                    break;
                }
            }
        }

        if (rfm != null) {
            getShapeOfElement(rfm, dm);
        }
    }

    public static AnalysisItemDiagramFile createStepsDiagram(Component parent,
            ProjectContext dm) {
        // The current edit session is captured before the context begins. It may be null, in which
        // case the record calls below are skipped and no undo entry is written.
        EditSession rec = EditSession.getCurrent();
        EditContext ctx = new EditContext();
        try {
            // The context is begun here and ended in the finally block on every exit, including
            // the early null returns after a missing repository or a cancelled name.
            ctx.begin();
            ctx.setReloadOnChange(true);
            // Check repository is opened
            if (dm.getRepository() == null) {
                String title = Messages.get("STEPS (Authoring)");
                String msg = Messages.get("In order to author STEPS.\n" +
                        "Please save project first.");

                Dialogs.showMessage(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
                ServiceLocator.getInstance().getApplication().saveProject();
            }

            // Still no repository after the save attempt means the project was not saved, so the
            // command ends with null before any model or diagram is created.
            if (dm.getRepository() == null) {
                return null;
            }

            // Open dialog to input the STEPS name
            String title = Messages.get("STEPS (Authoring)");
            String msg = Messages.get("Please enter the name of the new STEPS");
            String dsName = Dialogs.input(parent, msg, title, JOptionPane.QUESTION_MESSAGE);
            // A cancelled dialog (null) and a blank name such as three spaces both abort. A valid
            // name is used as typed, untrimmed.
            if (dsName == null || dsName.trim().length() <= 0) {
                return null;
            }

            // The STEPS process model is obtained before the diagram is created, because its id is
            // appended to the new diagram's parent ids below.
            ProcessModel gd = StepsSetup.createStepsModel(dm);
            // Create the new analysis item diagram
            AnalysisItemDiagramFile pm = (AnalysisItemDiagramFile) EaDiagramFacade.createDiagramFile(
                    dm.getFiles(), "AnalysisItemDiagram", dsName);
            // The creation record lets undo remove the new diagram file; it is written only when
            // an edit session exists.
            if (rec != null) {
                rec.record(new DiagramCreationRecord(pm, true));
            }
            // Configure it
            ArrayList pdIds = new ArrayList();
            String[] pIds = pm.getParentIds();
            if (pIds != null) {
                pdIds.addAll(Arrays.asList(pIds));
            }

            pdIds.add(gd.getId());
            String[] hIds = (String[]) pdIds.toArray(new String[pdIds.size()]);
            pm.setParentIds(hIds);

            // Add the diagram to STEPS as the sub diagram
            gd.addSubDiagram(pm);
            // The diagram is attached to the STEPS model as a sub-diagram and then given view mode
            // 0, the same value createSubDiagram sets on analysis item diagrams.
            pm.setViewMode(0);
            // Open the STEPS diagram
            getShapeOfElement(pm, dm);

            // The new diagram file is returned; every abort path above returns null instead.
            return pm;
        } finally {
            ctx.end();
        }
    }

    public static void authorSyraRixProcess(Component parent,
            ProjectContext dm) {
        EditSession rec = EditSession.getCurrent();
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);
            // Check repository is opened
            if (dm.getRepository() == null) {
                // Same save-first rule as for STEPS: the user is told, the save is started, and
                // the repository is checked again afterwards.
                String title = Messages
                        .get("Guide-through Process (Authoring)");
                String msg = Messages.get("In order to author guide-through process.\n" +
                        "Please save project first.");

                Dialogs.showMessage(parent, msg, title,
                        JOptionPane.INFORMATION_MESSAGE);
                ServiceLocator.getInstance().getApplication().saveProject();
            }

            if (dm.getRepository() == null) {
                return;
            }

            // Find the existing model
            ProcessModel gm = EaDiagramFacade.locateProcessModel(dm, Integer.valueOf(2), null, null);

            // The user is asked for a name only when no authoring process exists yet; an existing
            // process goes straight to the license checks below.
            if (gm == null) {
                // Open dialog to input process name
                String title = Messages.get("Guide-through Process (Authoring)");
                String msg = Messages
                        .get("Please enter the name of the new process (e.g. TOGAF, PMBOK, etc)");
                String gmName = Dialogs.input(parent,
                        msg, title, JOptionPane.QUESTION_MESSAGE);
                // A cancelled or blank name leaves gm null, which ends the command at the check
                // below without creating anything.
                if (gmName != null && gmName.trim().length() > 0) {

                    // Create the new guide through process diagram
                    gm = EaDiagramFacade.createProcessModel(dm, gmName, 2);
                    // Recorded so that undo can remove the newly created process model.
                    if (rec != null) {
                        rec.record(new CreationRecord(gm, true));
                    }

                    // Make sure we have the icons installed
                    ArchitectureUtils.installIcons(dm.getRepository());

                    // Right after a new process is created, its default process map and
                    // deliverable repository are prepared through these helpers, after the icons
                    // were installed into the repository. An existing process skips all three
                    // steps.
                    SyraRixActions.openDefaultProcessMap(gm, dm);

                    SyraRixActions.createDeliverableRepository(gm, dm);

                }
            }

            // Reached with null only when no process existed and no usable name was entered.
            if (gm == null) {
                return;
            }

            // Open the guide through process diagram
            if (LicenseState.getInstance()
                    .isLicensed()
                    && ProcessLock.isLocked(
                            gm)) {

                // With licensing active, a locked process is refused with the locked message. The
                // check runs for new and existing processes alike.
                String msg = LicenseMessages.getInstance().processLocked
                        .format(new String[0]);
                Dialogs.showMessage(parent, msg,
                        Messages.get("Guide-through Process (Authoring)"),
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            } else if (LicenseState.getInstance()
                    .isLicensed()
                    && !LicenseGuard.requiresLicense(gm)) {

                // A licensed installation where requiresLicense returns false is refused with the
                // unlicensed message. Because this is an else-if, a locked process always shows
                // the lock message first, even if it would also fail this test.
                String msg = LicenseMessages.getInstance().processUnlicensed
                        .format(new String[0]);
                Dialogs.showMessage(parent, msg,
                        Messages.get("Guide-through Process (Authoring)"),
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // Open the process map and its diagram
            getShapeOfElement(openDefaultProcessMap(gm, dm), dm);
        } finally {
            // Ending the context here covers the early returns after the license messages as well
            // as the normal path that opened the map.
            ctx.end();
        }
    }

    public static void authorDeliverableRepository(Component parent,
            ProjectContext dm) {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);
            // Locate the process map
            ProcessModel gm = EaDiagramFacade.locateProcessModel(dm, Integer.valueOf(2), null, null);
            // Unlike authorSyraRixProcess, a missing process is not created here; the user is told
            // to create the process first and nothing else happens.
            if (gm == null) {
                String title = Messages.get("Author Deliverable Repository");
                String msg = Messages
                        .get("Guide-through Process not yet create. Please create it first.");
                Dialogs.showMessage(parent, msg, title,
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // Same locked and unlicensed refusal as authorSyraRixProcess, but gated on
            // LicenseGuard.isManaged for this particular process instead of the global licensed
            // state.
            if (LicenseGuard.isManaged(gm)
                    && ProcessLock.isLocked(
                            gm)) {

                String msg = LicenseMessages.getInstance().processLocked
                        .format(new String[0]);
                Dialogs.showMessage(parent, msg,
                        Messages.get("Guide-through Process (Authoring)"),
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            } else if (LicenseGuard.isManaged(gm)
                    && !LicenseGuard.requiresLicense(gm)) {

                String msg = LicenseMessages.getInstance().processUnlicensed
                        .format(new String[0]);
                Dialogs.showMessage(parent, msg,
                        Messages.get("Guide-through Process (Authoring)"),
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // Create the deliverable repository and open it
            getShapeOfElement(SyraRixActions.createDeliverableRepository(gm,
                    dm), dm);
        } finally {
            ctx.end();
        }
    }

    /**
     * Return true if the diagram element is a custom shape.
     */
    public static boolean isCustomShape(ShapeView es)
    {
        // Decided by the diagram that hosts the shape, not by the shape itself: any shape whose
        // diagram is a CustomShapeOwner counts as custom.
        Object owner = es.getDiagram();
        return owner instanceof CustomShapeOwner;
    }

    /**
     * Request write access from the application.
     */
    public static ElementRef beginWriteAccess(Component parent,
            DiagramElement me, ProjectContext dm) {
        // The request goes to the application with true, asking for write access, and the
        // ElementRef it returns is handed back as-is. The context is ended before the caller
        // receives the result.
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);
            return ServiceLocator.getInstance().getApplication().requestAccess(true);
        } finally {
            ctx.end();
        }
    }

    /**
     * Request read access from the application.
     */
    public static ElementRef beginReadAccess(Component parent,
            DiagramElement me, ProjectContext dm) {
        // Same as beginWriteAccess, but passes false so the application is asked for read access.
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);
            return ServiceLocator.getInstance().getApplication().requestAccess(false);
        } finally {
            ctx.end();
        }
    }

    /**
     * Add an analysis item to a deliverable or lane.
     */
    public static DiagramElement addAnalysisItemModel(final Component parent,
            DiagramElement me, ProjectContext dm) {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            ArrayList ls = new ArrayList();
            // Get the existing model
            MetaElementCollection am = me
                    .getModelPropertyAsMetaModelElementCollection(
                            "analysisItemModels", false);
            // The existing items are read with create set to false and handed to the chooser as
            // the current list; an absent or empty collection gives the chooser an empty list.
            if (am != null && !am.isMetaModelElementEmpty()) {
                ls.addAll(Arrays.asList(am
                        .toMetaModelElementArray()));
            }

            // Open the analysis item list
            DiagramElement samp = AnalysisItemChooser
                    .choose(parent, null, ls, dm);
            // Cancelling the chooser returns null before the collection is created, so a cancelled
            // add leaves the element unchanged.
            if (samp == null) {
                return null;
            }

            // Add the item to the context
            am = me
                    .getModelPropertyAsMetaModelElementCollection(
                            "analysisItemModels", true);
            // Only now that an item was chosen is the collection fetched with create set to true,
            // then the chosen item is appended to it. This method itself does not check whether
            // the item is already present.
            am.addMetaModelElement(samp);

            return samp;
        } finally {
            ctx.end();
        }
    }

    /**
     * Create a sub-diagram to an element and open it.
     */
    public static AnalysisItemDiagramFile createSubDiagram(final Component parent,
            DiagramElement me, ProjectContext dm) {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            String msg = Messages.get("Please input diagram name");
            String dn = Dialogs.input(parent, msg);
            // A cancelled dialog returns null silently; an empty or blank name first shows an
            // error message and then also returns null.
            if (dn == null) {
                return null;
            } else if (dn.trim().length() <= 0) {
                msg = Messages.get("Sub diagram name cannot empty");
                Dialogs.showMessage(parent, msg);
                return null;
            }

            // Create the new analysis item diagram
            AnalysisItemDiagramFile pm = (AnalysisItemDiagramFile) EaDiagramFacade
                    .createDiagramFile(dm.getFiles(), "AnalysisItemDiagram", dn);
            // The new analysis item diagram is attached to the element as a sub-diagram before it
            // is opened. Unlike createStepsDiagram, no parent ids are set and no creation record
            // is written here.
            me.addSubDiagram(pm);
            pm.setViewMode(0);

            getShapeOfElement(pm, dm);

            return pm;
        } finally {
            ctx.end();
        }
    }

    /**
     * Open the analysis item edit dialog.
     */
    public static Object openAnalysisItemEditor(Component parent,
            DiagramElement dmlm, ProjectContext dm,
            boolean isTemplate,
            boolean destroyEdit,
            final AnalysisItemListener celer) {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            // Forwards every argument unchanged to AnalysisItemEditor.open and returns its result;
            // the only addition is the edit context around the call.
            return AnalysisItemEditor.open(parent, dmlm, dm,
                    isTemplate, destroyEdit, celer);
        } finally {
            ctx.end();
        }
    }

    /**
     * Open the analysis item dialog.
     */
    public static void showAnalysisItemDialog(final Component parent,
            DiagramElement dmlm, ProjectContext dm) {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            // The dialog runs inside the edit context, so the context ends only after show
            // returns.
            AnalysisItemDialog.show(parent, dmlm, dm);
        } finally {
            ctx.end();
        }
    }

    public static void refreshDiagram(AnalysisItemDiagramFile dg) {
        // Reopens the diagram through the facade with every optional argument null and the flag
        // false; this is how the refresh methods below redisplay a diagram.
        EaDiagramFacade.openDiagram(dg, null, null, false, null,
                null);
    }

    public static void refreshModelDiagram(ElementRef refEl) {
        // Finds the step diagram for the reference, searching from the repository root with true
        // as the last argument. A null result means no such diagram exists and nothing is
        // reopened.
        StepDiagram gmg = StepDiagram.find(refEl
                .getModelRepository().getRoot(), refEl, true);
        if (gmg != null) {
            EaDiagramFacade.openDiagram(gmg, null, null, false, null, null);
        }
    }

    public static void refreshStepView(Step step) {
        // Same lookup and reopen as refreshModelDiagram, starting from the step's own element
        // reference.
        ElementRef refEl = step.getElementRef();
        StepDiagram gmg = StepDiagram.find(refEl
                .getModelRepository().getRoot(), refEl, true);
        if (gmg != null) {
            EaDiagramFacade.openDiagram(gmg, null, null, false, null, null);
            // The step is stored on the diagram under a fixed property key only after the diagram
            // has been reopened.
            gmg.putProperty("1SlDtSp", step);
        }
    }

    /**
     * Returns true if the lane is linked to a swim lane.
     */
    public static boolean isLaneLinked(ShapeView es)
    {
        // True only for a LaneShape whose SwimLaneModel links back to a Lane. Other shape types, a
        // lane shape with a null model, or a swim lane with no lane all give false.
        if (es instanceof LaneShape) {
            LaneShape ls = (LaneShape) es;
            SwimLaneModel swim = (SwimLaneModel) ls
                    .getModel();
            if (swim != null) {
                return swim.getLane() != null;
            }
        }

        return false;
    }

    /**
     * Returns true if the lane can be marked repeatable or not.
     */
    public static boolean canSetRepeatable(ShapeView es)
    {
        // isLaneLinked guarantees the casts and a non-null lane below. The lane may be made
        // repeatable when it carries its own license or the application is fully licensed.
        if (isLaneLinked(es)) {
            LaneShape ls = (LaneShape) es;
            SwimLaneModel swim = (SwimLaneModel) ls
                    .getModel();
            return swim.getLane().isLicensed() || LicenseState
                    .getInstance().isFullyLicensed();
        }

        return false;
    }

    /**
     * Set the repeatable property for the lane.
     */
    public static void setRepeatable(ShapeView es,
            boolean flag) {
        EditSession rec = EditSession.getCurrent();
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            // The shape is assumed to be a linked LaneShape, as canSetRepeatable checks; an
            // unlinked lane would fail on the cast or on getLane().
            LaneShape ls = (LaneShape) es;
            Lane l = ((SwimLaneModel) ls
                    .getModel()).getLane();
            // The old repeatable property is recorded before it changes, so undo can restore it.
            if (rec != null) {
                rec.record(l
                        .getModelPropertyByName("repeatable"));
            }
            l.setRepeatable(flag);

            // Reset the scope of the artifacts on the project level
            ProcessModel pdm = EaDiagramFacade.findProcessModel(l);
            // The scope pass over artifacts and revisions runs only when the owning process model
            // reports scope 1; for other scopes only the flag and the lane colour change.
            if (pdm != null && 1 == pdm.getScope()) {
                DiagramElement scope;
                if (flag) {
                    scope = null;
                } else {
                    scope = null;
                }

                // Walks lane, then element references, then steps, then work item, reaching every
                // artifact of each work item and both its working and new revisions. A null or
                // empty collection at any level is skipped without error.
                ElementRefCollection srs = l.getElementRefs(false);
                if (srs != null && !srs.isMetaModelElementEmpty()) {
                    for (ElementRef sr : srs.elements()) {
                        StepCollection steps = sr.getSteps(false);
                        if (steps != null && !steps.isMetaModelElementEmpty()) {
                            for (Step step : steps.elements()) {
                                //  Set the scope of work item artifacts
                                WorkItem word = step.getWorkItem();
                                if (word != null) {
                                    MetaElementCollection arts = word
                                            .getArtifacts(false);
                                    if (arts != null
                                            && !arts.isMetaModelElementEmpty()) {
                                        for (DiagramElement art : arts
                                                .toMetaModelElementArray()) {
                                            // applyScopeToArtifacts also descends into parts, so
                                            // nested artifacts receive the same scope.
                                            applyScopeToArtifacts(art, scope,
                                                    rec);
                                        }
                                    }

                                    //  Set the scope of work item revisions
                                    WorkItemRevision rev = word.getWorkingRevision();
                                    if (rev != null) {
                                        applyScopeToRevision(rev, scope, rec);
                                    }
                                    // The working and new revisions are handled independently;
                                    // either may be absent.
                                    rev = word.getNewRevision();
                                    if (rev != null) {
                                        applyScopeToRevision(rev, scope, rec);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Update the colour of the swim lane
            LaneStyle sld = (LaneStyle) ls.getStyle();
            // The fill is recorded before its colour changes. A repeatable lane gets one fixed RGB
            // fill and a non-repeatable lane another, so the lane's look follows the flag.
            FillStyle fill = sld.getFill();
            if (rec != null) {
                rec.record(new FillRecord(fill));
            }
            if (flag) {
                fill.setColor(new Color(203, 223, 199));
            } else {
                fill.setColor(new Color(237, 236, 236));
            }
        } finally {
            ctx.end();
        }
    }

    private static void applyScopeToArtifacts(DiagramElement art,
            DiagramElement scope, EditSession rec) {
        // Scopes are compared by identity. The property is recorded and written only when it
        // differs, so repeating the call with the same scope adds no undo entries.
        DiagramElement curScope = (DiagramElement) art
                .getModelPropertyAsMetaModelElement("scope");
        if (curScope != scope) {
            if (rec != null) {
                rec.record(art
                        .getModelPropertyByName("scope"));
            }
            art.setModelPropertyAsMetaModelElement("scope", scope);
        }

        //  Apply the scope to the nested artifacts
        if (art instanceof PartArtifact) {
            MetaElementCollection ps = ((PartArtifact) art)
                    .getArtifacts(false);
            if (ps != null && !ps.isMetaModelElementEmpty()) {
                for (DiagramElement pt : ps.toMetaModelElementArray()) {
                    applyScopeToArtifacts(pt, scope, rec);
                }
            }
        }
    }

    private static void applyScopeToRevision(WorkItemRevision rev,
            DiagramElement scope, EditSession rec) {
        // Each top-level branch of the revision is passed to applyScopeToBranches, which handles
        // deeper nesting.
        MetaElementCollection ls = rev.getBranches(false);
        if (ls != null && !ls.isMetaModelElementEmpty()) {
            for (DiagramElement br : ls.toMetaModelElementArray()) {
                applyScopeToBranches(br, scope, rec);
            }
        }
    }

    private static void applyScopeToBranches(DiagramElement br,
            DiagramElement scope, EditSession rec) {
        //  Apply scope to the branch
        DiagramElement curScope = (DiagramElement) br
                .getModelPropertyAsMetaModelElement("scope");
        // Same identity comparison and record-before-write as applyScopeToArtifacts.
        if (curScope != scope) {
            if (rec != null) {
                rec.record(br
                        .getModelPropertyByName("scope"));
            }
            br.setModelPropertyAsMetaModelElement("scope", scope);
        }

        //  Apply scope to the nested branches
        if (br instanceof BranchList) {
            BranchList lst = (BranchList) br;
            // The branch list is passed to prepareBranchList before its variants are read.
            EaDiagramFacade
                    .prepareBranchList(lst);

            MetaElementCollection vs = lst.getVariants(false);
            if (vs != null && !vs.isMetaModelElementEmpty()) {
                for (DiagramElement vr : vs.toMetaModelElementArray())
                {
                    // Only BranchVariant children carry nested branches, and each of those
                    // recurses, so list, variant, branch, list nesting of any depth is covered.
                    if (vr instanceof BranchVariant) {
                        MetaElementCollection ps = ((BranchVariant) vr).getBranches(false);
                        if (ps != null && !ps.isMetaModelElementEmpty()) {
                            for (DiagramElement var : ps
                                    .toMetaModelElementArray()) {
                                applyScopeToBranches(var, scope, rec);
                            }
                        }
                    }
                }
            }
        }
    }

    public static boolean isNotSkipped(ShapeView es) {
        // True for a data object shape whose model is linked to a deliverable; the result depends
        // only on that link. Every other shape type gives false.
        if (es instanceof DataObjectShape) {
            DataObjectShape dos = (DataObjectShape) es;
            DataObjectModel ds = (DataObjectModel) dos
                    .getModel();
            return ds.getDeliverable() != null;
        } else {
            return false;
        }
    }

    public static boolean isSkipped(ShapeView es) {
        // Tests only whether the activity shape's model is linked to a phase; any shape that is
        // not an ActivityShape gives false.
        if (es instanceof ActivityShape) {
            ActivityShape acs = (ActivityShape) es;
            ActivityModel ac = (ActivityModel) acs
                    .getModel();
            return ac.getPhase() != null;
        } else {
            return false;
        }
    }

    public static boolean isDataObjectLinked(ShapeView es) {
        // For activity shapes this is the opposite of isSkipped: true when the activity has no
        // phase. Non-activity shapes give false in both methods.
        if (es instanceof ActivityShape) {
            ActivityShape acs = (ActivityShape) es;
            ActivityModel ac = (ActivityModel) acs
                    .getModel();
            return ac.getPhase() == null;
        } else {
            return false;
        }
    }

    /**
     * Create a new process phase.
     */
    public static void addPhase(ShapeView es)
    {
        // Always creates the phase with the custom appearance, because isCustom is passed as true.
        createPhase(es, true);
    }

    /**
     * Create a new process phase and optionally convert the shape to a custom shape.
     */
    public static void createPhase(ShapeView es,
            boolean isCustom) {
        EditSession rec = EditSession.getCurrent();
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);
            // Get the diagram model from the shape
            DiagramView r = es.getDiagram();
            // The project comes from the shape's diagram, and the diagram file's model element is
            // cast to ProcessModel, so the shape must sit on the process map itself rather than on
            // a phase diagram.
            ProjectContext dm = r.getProject();

            // Get the process diagram model
            ProcessModel pdm = (ProcessModel) r
                    .getDiagramFile().getModelElement();
            // A diagram file without a model element skips all the work below.
            if (pdm != null) {
                ActivityStyle sld = (ActivityStyle) es
                        .getStyle();
                ActivityModel as = (ActivityModel) es
                        .getModel();

                // The id is obtained from the process model first and set on the phase after
                // creation.
                String id = getNewId(pdm);
                // The phase is named after the activity and linked with it in both directions,
                // then attached to the process model and added to its phase collection, which
                // getPhases(true) creates on demand.
                Phase phase = (Phase) pdm.createChild("EAPhase",
                        as.getName());
                if (rec != null) {
                    rec.record(new CreationRecord(phase, true));
                }
                phase.setId(id);
                phase.setActivity(as);
                as.setPhase(phase);

                phase.setProcessModel(pdm);
                (pdm.getPhases(true)).addPhase(phase);

                // A phase diagram is created for the activity in the project's files, with true as
                // the last argument.
                EaDiagramFacade.createPhaseDiagram(as,
                        dm.getFiles(), true);

                // Each of the three style changes is preceded by its own property record, so undo
                // restores the presentation option, image path and override flag separately; the
                // image path names a bundled phase image.
                if (isCustom) {
                    //  Override the stereotype icon from UML for the activity
                    if (rec != null) {
                        rec.record(new PropertyRecord(sld,
                                "presentationOption", Integer.TYPE));
                    }
                    sld.setPresentationOption(2);
                    if (rec != null) {
                        rec.record(new PropertyRecord(sld,
                                "displayImagePath", String.class));
                    }
                    sld.setDisplayImagePath("umlshapeImages/BPTask/phase.svg");
                    if (rec != null) {
                        rec.record(new PropertyRecord(sld,
                                "overrideAppearanceWithStereotypeIcon",
                                Boolean.TYPE));
                    }
                    sld.setOverrideAppearanceWithStereotypeIcon(true);
                }
            }
        } finally {
            ctx.end();
        }
    }

    public static boolean isActivityLinked(ShapeView es)
    {
        // True when the activity shape's model has an element reference, the same reference
        // skipActivity takes its steps from.
        if (es instanceof ActivityShape) {
            ActivityShape acs = (ActivityShape) es;
            ActivityModel ac = (ActivityModel) acs
                    .getModel();
            return ac.getElementRef() != null;
        }

        return false;
    }

    public static void skipActivity(ShapeView es) {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            String title = Messages.get("Skip Activity");
            String msg = Messages
                    .get("The activity will become invisible and there will be no way to show it again, nor to configure it.\nAre you sure you want to continue?");
            // Only an explicit Yes continues; No or closing the dialog leaves the activity
            // untouched.
            int i = Dialogs.confirm(es, msg, title, JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (i != JOptionPane.YES_OPTION) {
                return;
            }

            // The cast and getElementRef() assume a linked activity shape, as isActivityLinked
            // checks.
            ActivityShape as = (ActivityShape) es;
            ActivityModel ac = (ActivityModel) as
                    .getModel();
            StepCollection ps = ac.getElementRef().getSteps(false);
            // Every step of the referenced element is flagged as skipped before the activity is
            // removed; the steps themselves stay in the model.
            if (ps != null && !ps.isMetaModelElementEmpty()) {
                for (Step step : ps.elements()) {
                    step.setSkipped(true);
                }
            }

            try {
                // The activity is locked in LicenseState while it is removed and unlocked in the
                // finally block even if deletion throws.
                LicenseState.getInstance().lockActivity(ac);

                // Mark the activity as deleted
                boolean bp = DeleteGuard.isBypassed();
                // The previous bypass setting is saved and restored, so a caller that already had
                // bypass on still has it on afterwards.
                try {
                    DeleteGuard.setBypassed(true);
                    // The shape is detached from its container first; the model is then deleted
                    // only if not already deleted, so skipping an already deleted activity does
                    // not delete it again.
                    as.setContainer((ShapeContainer) null);
                    if (!ac.isDeleted()) {
                        ac.delete(null);
                    }
                } finally {
                    DeleteGuard.setBypassed(bp);
                }
            } finally {
                LicenseState.getInstance().unlockActivity(ac);
            }
        } finally {
            // The reload request is set again just before the context ends, covering both the
            // declined confirmation and the completed skip.
            ctx.setReloadOnChange(true);
            ctx.end();
        }
    }

    public static void openProcessProperties(DiagramView es) {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            // Get the diagram model from the shape
            DiagramView r = es;
            // The view's diagram file must hold a ProcessModel; the cast fails for a phase
            // diagram.
            ProcessModel pdm = (ProcessModel) r
                    .getDiagramFile().getModelElement();
            ProcessPropertiesDialog.show(r, pdm);
        } finally {
            ctx.end();
        }
    }

    public static boolean hasProcess(DiagramView es) {
        // True only for a phase diagram whose phase is attached to a process model. The process
        // map itself gives false because its model element is not a Phase.
        if (es instanceof ProcessDiagram) {
            ProcessDiagram dos = (ProcessDiagram) es;
            DiagramFile ds = dos.getDiagramFile();
            DiagramElement me = ds.getModelElement();
            if (me instanceof Phase) {
                Phase phase = (Phase) me;
                ProcessModel gm = phase.getProcessModel();
                if (gm != null) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void importDeliverable(Component parent,
            ProcessDiagram dos, ProjectContext dm,
            final ImportGuard mgrRec) {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            // Get the phase model from the diagram shape
            Phase phase = (Phase) dos.getDiagramFile()
                    .getModelElement();

            // Get the process diagram model
            ProcessModel gm = phase.getProcessModel();
            // The phase cast above assumes dos shows a phase diagram. The locked and unlicensed
            // refusal then works as in authorDeliverableRepository, gated on the process being
            // managed.
            if (LicenseGuard.isManaged(gm)
                    && ProcessLock.isLocked(
                            gm)) {

                String msg = LicenseMessages.getInstance().processLocked
                        .format(new String[0]);
                Dialogs.showMessage(parent, msg,
                        Messages.get("Guide-through Process (Authoring)"),
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            } else if (LicenseGuard.isManaged(gm)
                    && !LicenseGuard.requiresLicense(gm)) {

                String msg = LicenseMessages.getInstance().processUnlicensed
                        .format(new String[0]);
                Dialogs.showMessage(parent, msg,
                        Messages.get("Guide-through Process (Authoring)"),
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // Open the import file dialog
            File fl = FileDialogs.chooseFile(parent,
                    deliverableFileDirectory, JFileChooser.FILES_ONLY,
                    new FileFilter[]{
                        FileFilters.deliverableFilter()});
            // Only an existing regular file is imported; a cancelled chooser or a directory does
            // nothing. No progress listener is passed, so the import runs without status messages.
            if (fl != null && fl.exists() && fl.isFile()) {
                importDeliverableFile(parent, dos,
                        fl, dm, mgrRec, null);
            }
        } finally {
            ctx.end();
        }
    }

    /**
     * Open phase properties.
     */
    public static void openPhaseProperties(DiagramView es) {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            // Get the diagram model from the shape
            DiagramView r = es;
            // Requires a phase diagram, because the model element is cast to Phase.
            Phase phase = (Phase) r
                    .getDiagramFile().getModelElement();

            PhasePropertiesDialog.show(r, phase);
        } finally {
            ctx.end();
        }
    }

    /**
     * Open lane properties.
     */
    public static void openLaneProperties(Component parent,
            Lane m)
    {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            // Like the other property dialogs, it is shown inside the edit context, which ends
            // after the dialog returns.
            LanePropertiesDialog.show(parent, m);
        } finally {
            ctx.end();
        }
    }

    /**
     * Open the part shape context menu.
     */
    public static void showPartMenu(Component context,
            ElementRef srm,
            WorkItem sm,
            final PartShape shape,
            final EditPermission fLstr,
            final MenuExtension menuProvider)
    {
        // Get edit access
        boolean isEditable = !(fLstr != null && !fLstr
                .isEditable(null))
                && LicenseGuard.checkEditable(null, shape.part);

        // Open the context menu
        JPopupMenu popup = new JPopupMenu();

        // The creator is built from the element reference, the work item and the clicked shape; it
        // supplies the entries of the Add Artifact submenu through addCreateItemsToMenu.
        final WorkItemContext mh = new WorkItemContext(srm, sm);
        final ArtifactCreator mc = new ArtifactCreator(mh, shape);
        // An optional menu extension is handed to the creator only when one is supplied.
        if (menuProvider != null) {
            mc.setMenuExtension(menuProvider);
        }

        // A document icon with a smaller plus icon drawn at offset 8,0, the same layered-icon
        // style used for the other entries built here.
        CompositeIcon ditam = new CompositeIcon(new IconLayer[]{
                    new IconLayer(
                            new DocumentIcon(18), 0.0f, 0.0f),
                    new IconLayer(
                            new PlusIcon(10).withOutline(
                            PlusIcon.defaultOutline())
                            .filled(
                            new Color(0xf0f0f0)),
                    8.0f, 0.0f)
                });
        JMenu mi = new JMenu(Messages.get("Add Artifact"));
        mi.setIcon(ditam);
        // Fills the submenu with the creation entries; whether the separator entry appears also
        // depends on the menu target supporting separators.
        SyraRixActions.addCreateItemsToMenu(mc, context,
                mi);
        popup.add(mi);

        popup.addSeparator();

        JMenuItem mi2 = new JMenuItem(
                Messages.get("Configure Part..."),
                IconFactory.configureIcon());
        mi2.addActionListener(new ConfigurePartAction(context, shape,
                fLstr));
        popup.add(mi2);

        //  Add the optional menu entries
        PopupMenuBuilder mb = new PopupMenuBuilder(popup);
        // The builder's section mode and section name are saved, switched to section mode with no
        // name for the move options, and restored in finally.
        boolean ov = mb.isSectionMode();
        String oq = mb.getSection();
        try {
            mb.setSection(true, null);
            // A part whose parent shape holds no part is top level and moves within the work
            // item's elements; a nested part moves within its parent part's elements.
            if (shape.parent.part == null) {
                SyraRixActions.addPartOptions(shape.part, sm,
                        fLstr, mb);
            } else {
                SyraRixActions.addNestedPartOptions(shape.part,
                        shape.parent.part, fLstr, mb);
            }
        } finally {
            mb.setSection(ov, oq);
        }

        // Delete Part is offered only when editable: the permission object is absent or reports
        // isEditable(null) as true, and LicenseGuard.checkEditable accepts the part. For example,
        // a null fLstr with an editable part shows the entry.
        if (isEditable) {
            popup.addSeparator();

            CompositeIcon dpai = new CompositeIcon(
                    new IconLayer[]{
                        new IconLayer(
                                new PartIcon(18).filled(
                                PartIcon.defaultFill()),
                        0.0f, 0.0f),
                        new IconLayer(
                                new CrossIcon(10).withOutline(
                                CrossIcon.defaultOutline()).filled(
                                Color.lightGray),
                        8.0f, 0.0f)
                    });
            JMenuItem mi3 = new JMenuItem(Messages.get("Delete Part"), dpai);
            mi3.addActionListener(new DeletePartAction(context, shape, fLstr));
            popup.add(mi3);
        }

        // The popup opens directly below the invoking component, aligned with its left edge.
        popup.show(context, 0, context.getHeight());
    }

    public static void showSeparatorMenu(Component context,
            ElementRef srm,
            WorkItem sm,
            final SeparatorShape shape,
            final EditPermission fLstr,
            final MenuExtension menuProvider)
    {
        // Get edit access
        boolean isEditable = !(fLstr != null && !fLstr
                .isEditable(null))
                && LicenseGuard.checkEditable(null, shape.separator);

        // Open the context menu
        JPopupMenu popup = new JPopupMenu();

        //  Add the optional menu entries
        PopupMenuBuilder mb = new PopupMenuBuilder(popup);
        boolean ov = mb.isSectionMode();
        String oq = mb.getSection();
        try {
            // Unlike the part menu, section mode is turned off while the separator's move options
            // are added; the previous mode is restored afterwards.
            mb.setSection(false, null);
            SyraRixActions.addMatrixOptions(shape.separator, sm,
                    fLstr, mb);
        } finally {
            mb.setSection(ov, oq);
        }

        if (isEditable)
        {
            // A separator line is added only when move options were added, so a popup holding just
            // Delete Separator does not begin with a separator.
            if (popup.getComponentCount() > 0) {
                popup.addSeparator();
            }

            // An empty frame, a thin grey bar aligned centre-bottom and a small cross at offset
            // 8,0 form the delete-separator icon.
            CompositeIcon dpai = new CompositeIcon(
                    new IconLayer[]{
                        new IconLayer(
                                FrameIcon.empty(18),
                        0.0f, 0.0f),
                        new IconLayer(
                                new FrameIcon(1, 18).filled(
                                new Color(0xDADADA)),
                        HorizontalAlign.center,
                        VerticalAlign.bottom),
                        new IconLayer(
                                new CrossIcon(10).withOutline(
                                CrossIcon.defaultOutline()).filled(
                                Color.lightGray),
                        8.0f, 0.0f)
                    });
            JMenuItem mi3 = new JMenuItem(Messages.get("Delete Separator"),
                    dpai);
            mi3.addActionListener(new DeleteSeparatorAction(context, shape,
                    fLstr));
            popup.add(mi3);
        }

        popup.show(context, 0, context.getHeight());
    }

    public static boolean supportsDeliverables(
            final ElementRef srm)
    {
        // A reference that belongs to no process model does not support deliverables.
        final ProcessModel pdm = EaDiagramFacade
                .findProcessModel(srm);
        if (pdm == null) {
            //  Not a process-aware model
            return false;
        }

        // Processes classified as legacy by their type are excluded, with both flags passed as
        // true.
        if (ProcessModel.isLegacyProcess(
                pdm.getProcessType(), true, true)) {
            return false;
        }

        //  Known processes with these names do not support deliverables
        if (ProcessModel.isKnownProcess(
                pdm.getProcessType(), pdm.getProcessName(), false)
                && pdm.getProcessName() != null
                && (pdm.getProcessName().startsWith("TOGAF")
                || pdm.getProcessName().startsWith("PMBOK")
                || pdm.getProcessName().startsWith("Project Management (Basic Complexity)")
                || pdm.getProcessName().startsWith("Project Management (High Complexity)")
                || pdm.getProcessName().startsWith("Project Management (Medium Complexity)")
                || pdm.getProcessName().startsWith("Project Management (Low Complexity)"))) {
            // Reached when a known process has a name beginning with one of the listed prefixes.
            // For example a known process named "PMBOK 6" matches "PMBOK" and is excluded, while
            // an unknown process with the same name is not, because isKnownProcess must also hold.
            return false;
        }

        // Everything else, including a known process whose name is null, supports deliverables.
        return true;
    }

    public static JPopupMenu createArtifactMenu(Component context,
            final ElementRef srm,
            final MetaModelElement shape,
            final Part parent,
            final EditPermission fLstr,
            DiagramElement cbObject)
    {
        //  Generate the menu descriptor
        PopupMenuBuilder md = new PopupMenuBuilder();
        // Entries are collected in a fresh PopupMenuBuilder with readOnly false, and build() then
        // produces the popup; the cast assumes this builder yields a JPopupMenu.
        SyraRixActions.buildArtifactMenu(context,
                srm, shape, parent, fLstr, cbObject, false, md);

        //  Build the menu
        return (JPopupMenu) md.build();
    }

    public static void buildArtifactMenu(Component context,
            final ElementRef srm,
            final MetaModelElement shape,
            final Part parent,
            final EditPermission fLstr,
            DiagramElement cbObject,
            boolean readOnly,
            final MenuBuilder md)
    {
        // Get edit access
        boolean isEditable = !(fLstr != null && !fLstr
                .isEditable(null))
                && LicenseGuard.checkEditable(null, (DiagramElement) shape);

        //  Configure artifact
        final WorkItem sm = shape.getWorkItem();
        // Configure Artifact is added first in every case, regardless of editability or readOnly;
        // as with the other items, its enabled state also depends on FeatureFlags.menusEnabled.
        md.addItem(Messages.get("Configure Artifact..."),
                IconFactory.configureIcon(),
                FeatureFlags.menusEnabled,
                new ConfigureArtifactAction(context, shape, fLstr));

        // Data source entries need edit access; addDataSourceOptions adds nothing more when the
        // process is not managed.
        if (isEditable)
        {
            //  Add the built-in data source entries
            addDataSourceOptions(shape, sm, srm,
                    context, fLstr, md);
        }

        //  Menu entries for parts
        if (shape instanceof PartArtifact) {
            // The element handle is taken here because the Default Value entry for parts, added
            // further down, is built from it.
            PartArtifact part = (PartArtifact) shape;
            ElementHandle h = part.getHandle();

            //  List the direct artifacts of the part
            MetaElementCollection ds = part
                    .getArtifacts(false);
            // A Configure Artifacts submenu exists only when the part has direct artifacts.
            // Successive entries are separated, with no separator before the first one.
            if (ds != null && !ds.isMetaModelElementEmpty()) {
                //  Generate sub-menu for the part
                MenuBuilder smd = null;
                md.addSeparator();
                smd = md.addSubMenu(Messages.get("Configure Artifacts"),
                        null, true);

                boolean first = true;
                for (DiagramElement des : ds.toMetaModelElementArray()) {
                    // Only MetaModelElement children receive entries; other elements in the part's
                    // collection are passed over.
                    if (des instanceof MetaModelElement) {
                        if (first) {
                            first = false;
                        } else {
                            smd.addSeparator();
                        }

                        final MetaModelElement art =
                                (MetaModelElement) des;
                        String arty = ArtifactNames.displayName(art);
                        smd.addItem(arty,
                                ArchitectureIcons.artifactIcon(art, 18),
                                FeatureFlags.menusEnabled,
                                new ConfigureNestedArtifactAction(context, art, fLstr));

                        //  Configure chart setting
                        if (art instanceof TableArtifact) {
                            TableArtifact tbl = (TableArtifact) art;
                            String subType = tbl.getDiagramType();
                            // Table artifacts of the chart, RACI or CRUD subtypes also get a chart
                            // settings entry, but only when a chart definition exists. Nested data
                            // source entries are then added for every TableArtifact in the part,
                            // whatever its subtype.
                            if ("ChartDiagram".equals(
                                    subType)
                                    || "RACIDiagram".equals(subType)
                                    || "CRUDDiagram".equals(
                                            subType)) {
                                ChartDefinition cdf = tbl.getChartDefinition();
                                if (cdf != null) {
                                    smd.addItem(
                                            Messages.get("Configure Chart Setting..."),
                                            IconFactory.genericIcon(),
                                            FeatureFlags.menusEnabled,
                                            new ConfigureNestedChartAction(tbl, cdf, context));
                                }
                            }

                            //  Add the data source entries of the nested artifact
                            addDataSourceOptions(tbl, sm, srm,
                                    context, fLstr, smd);
                        }
                    }
                }
            }

            //  Edit default value for repeatable parts
            if (!readOnly) {
                // Parts get a Default Value entry unless the menu is read-only.
                md.addSeparator();
                md.addItem(Messages.get("Default Value..."),
                        IconFactory.genericIcon(),
                        FeatureFlags.menusEnabled,
                        new EditPartDefaultAction(h, srm, context));
            }
        } else if (shape instanceof DiagramArtifact) {
            // Chart, RACI and CRUD subtypes go to the else branch for chart settings. Data tables
            // and ETL tables get a structure designer entry, and every other subtype gets a
            // Default Value entry unless readOnly.
            String subType = ((DiagramArtifact) shape).getDiagramType();
            if (!"ChartDiagram".equals(subType)
                    && !"RACIDiagram".equals(subType)
                    && !"CRUDDiagram".equals(subType)) {
                //  Built-in diagram
                if ("DataTableDiagram".equals(subType)) {
                    //  Designer for data table's structure
                    md.addSeparator();
                    md.addItem(Messages.get("Design the Table Structure..."),
                            IconFactory.genericIcon(),
                            FeatureFlags.menusEnabled,
                            new DesignDataTableAction(shape, srm, context));
                } else if ("ETLTableDiagram".equals(subType)) {
                    //  Designer for ETL table's structure
                    md.addSeparator();
                    boolean enabled = true;
                    // An ETL table with a source link still shows its designer entry, but
                    // disabled.
                    if (shape.getSourceLink() != null) {
                        enabled = false;
                    }
                    md.addItem(Messages.get("Design the Table Structure..."),
                            IconFactory.genericIcon(),
                            FeatureFlags.menusEnabled && enabled,
                            new DesignEtlTableAction(shape, srm,
                                    context));
                } else if (!readOnly) {
                    md.addSeparator();
                    boolean enabled = true;
                    // Form, Tabular and registered custom-form subtypes show Default Value
                    // disabled, the same set addDataSourceOptions disables for data sources.
                    if ("Form".equals(subType)
                            || "Tabular".equals(subType)) {
                        enabled = false;
                    } else if (DiagramTypeRegistry.getInstance().isCustomForm(subType)) {
                        enabled = false;
                    }
                    md.addItem(Messages.get("Default Value..."),
                            IconFactory.genericIcon(),
                            FeatureFlags.menusEnabled && enabled,
                            new EditDiagramDefaultAction(shape, srm,
                                    context));
                }
            } else {
                //  Configure chart setting
                DiagramArtifact tbl = (DiagramArtifact) shape;
                // A chart-like artifact without a chart definition gets no extra entry.
                ChartDefinition cdf = tbl.getChartDefinition();
                if (cdf != null) {
                    md.addSeparator();
                    md.addItem(
                            Messages.get("Configure Chart Setting..."),
                            IconFactory.genericIcon(),
                            FeatureFlags.menusEnabled,
                            new ConfigureChartAction(tbl, cdf, context));
                }
            }
        } else if (shape instanceof TextArtifact
                || shape instanceof ValueArtifact)
        {
            //  Simple value artifact
            if (!readOnly) {
                // Text and value artifacts only get a Default Value entry, and only when not
                // read-only.
                md.addSeparator();
                md.addItem(Messages.get("Default Value..."),
                        IconFactory.genericIcon(),
                        FeatureFlags.menusEnabled,
                        new EditValueDefaultAction(shape, context, srm));
            }
        } else if (!(shape instanceof HyperlinkArtifact)
                && !(shape instanceof FileArtifact)
                && !(shape instanceof FolderArtifact)) {
            // Hyperlink, file and folder artifacts have no type-specific entries; any other
            // artifact class is logged and the menu continues with the common entries.
            ErrorLogger.log("Unhandled artifact definition: "
                    + shape);
        }

        // Everything from here on requires edit access and a menu that is not read-only.
        if (isEditable && !readOnly)
        {
            // Output and copy entries appear only in the plain artifact context, where no list
            // entry was passed in cbObject, and only for processes that support deliverables.
            if (cbObject == null && supportsDeliverables(srm)) {
                md.addSeparator();
                CompositeIcon amd = new CompositeIcon(
                        new IconLayer[]{
                            new IconLayer(
                                    new FrameIcon(
                                    18).framed(), 0.0f, 0.0f),
                            new IconLayer(
                                    ArchitectureIcons.outputIcon(
                                    12,
                                    new Color(0x70B24C)),
                            HorizontalAlign.center,
                            VerticalAlign.middle)
                        });

                //  Add current artifact to the output configuration
                boolean isEnabled = true;
                // Add to Output is disabled when the artifact already appears among the
                // reference's outputs, compared by identity. For example, outputs holding A and B
                // disable the entry for B but not for C.
                OutputCollection os = srm
                        .getOutputs(false);
                if (os != null && os.metaModelElementCount() > 0) {
                    for (OutputEntry out : os.elements()) {
                        if (shape == out.getArtifact()) {
                            isEnabled = false;
                            break;
                        }
                    }
                }
                md.addItem(Messages.get("Add to Output"),
                        amd,
                        FeatureFlags.menusEnabled && isEnabled,
                        new AddToOutputAction(srm, shape, fLstr));

                //  Add current artifact to the global clipboard
                amd = new CompositeIcon(new IconLayer[]{
                            new IconLayer(
                                    new DocumentIcon(
                                    16).filled(
                                    new Color(0xf0f0f0)), 0.0f, 0.0f),
                            new IconLayer(
                                    ArchitectureIcons.inputIcon(
                                    12,
                                    Color.gray),
                            HorizontalAlign.right,
                            VerticalAlign.top)
                        });
                // Copy for pasting as Input is enabled whenever the global menu flag is.
                md.addItem(Messages.get("Copy for pasting as Input"),
                        amd,
                        FeatureFlags.menusEnabled,
                        new CopyAsInputAction(shape));
            }

            // Section mode is switched on for the move entries and restored in finally, as in
            // showPartMenu.
            boolean ov = md.isSectionMode();
            String oq = md.getSection();
            try {
                md.setSection(true, null);
                // With a list entry in cbObject, moves apply within the reference's input or
                // output list; otherwise an artifact moves within its work item or its parent
                // part. Parts get no move entries here.
                if (cbObject != null) {
                    if (cbObject instanceof InputEntry) {
                        addPartEntries((InputEntry) cbObject, srm,
                                fLstr, md);
                    } else if (cbObject instanceof OutputEntry) {
                        addSeparatorEntries((OutputEntry) cbObject, srm,
                                fLstr, md);
                    }
                } else if (!(shape instanceof PartArtifact)) {
                    //  Artifacts
                    if (parent == null) {
                        addArtifactOptions(shape, sm, fLstr, md);
                    } else {
                        addArtifactOptionsForPart(shape, parent,
                                fLstr, md);
                    }
                }
            } finally {
                md.setSection(ov, oq);
            }

            // The reference's mode decides the tail of the menu: mode 0 adds customization entries
            // and stops before Delete when unlicensed; modes 1 and 2 go straight to Delete; any
            // other mode returns without a Delete entry.
            switch (srm.getMode()) {
                case 0:
                {
                    // Customizations are collected into a list first, so the Customization header
                    // is added only when at least one item exists.
                    Collection<MenuItemSpec> extension = new ArrayList<>();
                    if (shape instanceof PartArtifact) {
                        collectPartCustomizations((PartArtifact) shape, context,
                                extension, fLstr);
                    } else if (shape instanceof DiagramArtifact) {
                        collectArtifactCustomizations((DiagramArtifact) shape,
                                context, extension, fLstr);
                    }

                    //  Add customization options
                    if (extension.size() > 0) {
                        md.addHeader(Messages.get("Customization"));
                        for (MenuItemSpec item : extension) {
                            md.addItem(item.label, item.icon, item.enabled, item.action);
                        }
                    }

                    // In mode 0 an unlicensed installation ends the menu here, so Delete Artifact
                    // is not offered.
                    if (!LicenseState.getInstance()
                            .isLicensed()) {
                        return;
                    }
                    break;
                }
                case 1:
                case 2:
                    break;
                default:
                    return;
            }

            //  Delete artifact
            if (isEditable) {
                // isEditable already holds inside this block, so Delete Artifact appears whenever
                // this point is reached.
                md.addSeparator();
                CompositeIcon dami = new CompositeIcon(
                        new IconLayer[]{
                            new IconLayer(
                                    new DocumentIcon(
                                    18), 0.0f, 0.0f),
                            new IconLayer(
                                    new CrossIcon(
                                    10).withOutline(
                                    CrossIcon.defaultOutline()).filled(
                                    Color.lightGray),
                            8.0f, 0.0f)
                        });
                md.addItem(Messages.get("Delete Artifact"),
                        dami,
                        FeatureFlags.menusEnabled,
                        new DeleteArtifactAction(context, shape, fLstr));
            }
        }
    }

    private static void collectPartCustomizations(PartArtifact part,
            Component context,
            Collection<MenuItemSpec> items,
            EditPermission fLstr)
    {
        ModelRepository mr = part
                .getModelRepository();
        WorkItem sm = part.getWorkItem();
        ProcessModel pdm = EaDiagramFacade
                .findProcessModel(sm);
        // A work item without a source has no deliverable to read, so the part gets no
        // customization entries.
        if (sm.getSource() == null) {
            return;
        }

        //  Open the deliverable file
        Deliverable deliverable = sm.getSource()
                .getDeliverable();
        // The deliverable archive is opened from the deliverable's file with true as the second
        // argument, then searched for entries matching the part's name using the repository's
        // options.
        File file = deliverable.getFile();
        DeliverableArchive dfile = new DeliverableArchive(file, true);
        ReportSession ds = new ReportSession();
        Collection handles = new ArrayList();

        // The session collects the located results into handles; the same session object is later
        // handed to each menu action.
        ReportHandle[] hs = ds
                .collect(ReportLocator.find(dfile, new NameFilter(
                        new String[]{part.getName()}), mr.getOptions(), ds,
                        null));
        if (hs.length > 0) {
            for (ReportHandle handle : hs) {
                handles.add(handle);
            }
        }

        //  Generate the menu items
        if (handles.size() == 0) {
            return;
        }

        for (final ReportHandle eh : (Collection<ReportHandle>) handles)
        {
            // Reports, views and data tables each become one menu item; handles of any other kind
            // are passed over. Table items also carry the part name.
            if (eh instanceof ReportEntry) {
                //  Report content
                items.add(createReportItem((ReportEntry) eh,
                        pdm, deliverable, dfile, ds, context, fLstr));
            } else if (eh instanceof ViewEntry) {
                //  View content
                items.add(createViewItem((ViewEntry) eh,
                        pdm, deliverable, dfile, ds, context, fLstr));
            } else if (eh instanceof TableEntry) {
                //  DataTable content (in part configuration)
                items.add(createTableItem(part.getName(),
                        (TableEntry) eh, pdm, deliverable, dfile,
                        ds, context));
            }
        }
    }

    private static void collectArtifactCustomizations(
            MetaModelElement art,
            Component context,
            Collection<MenuItemSpec> items,
            EditPermission fLstr)
    {
        ProcessModel pdm = EaDiagramFacade
                .findProcessModel(art);

        //  Open the deliverable file
        WorkItem sm = art.getWorkItem();
        // Same rule as for parts: without a source there is no deliverable and no entry.
        if (sm.getSource() == null) {
            return;
        }

        Deliverable deliverable = sm.getSource()
                .getDeliverable();
        File file = deliverable.getFile();
        DeliverableArchive dfile = new DeliverableArchive(file, true);
        ReportSession ds = new ReportSession();
        // A single handle is looked up by the artifact's name; no match means no customization
        // entry.
        ReportHandle handle = ReportLocator
                .findByName(dfile, ((DiagramElement) art).getName(), ds);
        if (handle == null) {
            return;
        }

        //  Generate the menu items
        if (handle instanceof ReportEntry) {
            //  Report content
            items.add(createReportItem((ReportEntry) handle,
                    pdm, deliverable, dfile, ds, context, fLstr));
        } else if (handle instanceof ViewEntry) {
            //  View content
            items.add(createViewItem((ViewEntry) handle,
                    pdm, deliverable, dfile, ds, context, fLstr));
        } else {
            // Unlike the part variant, a handle that is neither a report nor a view is logged
            // together with a stack trace.
            ErrorLogger.log("######### Missing handle customizable: "
                    + handle);
            ErrorLogger.logStackTrace();
        }
    }

    private static MenuItemSpec createTableItem(final String partName,
            final TableEntry eh,
            final ProcessModel pdm,
            final Deliverable deliverable,
            final DeliverableArchive dfile,
            final ReportSession ds,
            Component context)
    {
        TableModel table = eh.getSource()
                .getTable();
        String tx;
        String aliasName;
        String tx2;
        // The label is the table name, with the alias in parentheses when it differs. For example
        // name "ORDERS" with alias "Orders" gives "ORDERS (Orders)", while a null alias or one
        // equal to the name gives the name alone.
        if (table instanceof ReportTable) {
            tx = ((ReportTable) table).getName();
            aliasName = ((ReportTable) table).getAlias();
            if (aliasName != null && !aliasName.equals(tx)) {
                tx2 = tx + " (" + aliasName + ")";
            } else {
                tx2 = tx;
            }
        } else if (table instanceof ViewTable) {
            tx = ((ViewTable) table).getName();
            aliasName = ((ViewTable) table).getAlias();
            if (aliasName != null && !aliasName.equals(tx)) {
                tx2 = tx + " (" + aliasName + ")";
            } else {
                tx2 = tx;
            }
        } else {
            // Other table models fall back to the localized word for Table, while tx keeps the
            // unlocalized key.
            tx = "Table";
            tx2 = Messages.get(tx);
        }

        // An ellipsis is appended through Messages.format, so the example label reads "ORDERS
        // (Orders)...".
        String msg = Messages.format("{0}...", new String[]{tx2});
        Icon img = IconFactory.toIcon(new TableShape());
        // The action receives both the displayed label and the raw table name, besides the part
        // name.
        return new MenuItemSpec(msg, img, FeatureFlags.menusEnabled,
                new ConfigureTableAction(eh, pdm, tx2, context, ds, dfile,
                deliverable, partName, tx));
    }

    private static MenuItemSpec createReportItem(final ReportEntry rep,
            final ProcessModel pdm,
            final Deliverable deliverable,
            final DeliverableArchive dfile,
            final ReportSession ds,
            Component context,
            final EditPermission fLstr)
    {
        String tx = rep.definition.getName();
        String aliasName = rep.definition.getAlias();
        String msg;
        // A non-empty alias replaces the name in the label instead of being appended; for example
        // name "R1" with alias "Risk Log" shows "Risk Log...".
        if (aliasName == null || aliasName.length() == 0) {
            msg = Messages.format("{0}...", new String[]{tx});
        } else {
            msg = Messages.format("{0}...", new String[]{aliasName});
        }
        ImageIcon img = ArchitectureIcons.reportIcon(18);
        // The action receives both name and alias, whichever one the label shows.
        return new MenuItemSpec(msg, img, FeatureFlags.menusEnabled,
                new ConfigureReportAction(context, tx, aliasName, rep,
                ds, dfile, pdm, deliverable,
                fLstr));
    }

    private static MenuItemSpec createViewItem(final ViewEntry vwe,
            final ProcessModel pdm,
            final Deliverable deliverable,
            final DeliverableArchive dfile,
            final ReportSession ds,
            Component context,
            final EditPermission fLstr)
    {
        String tx = vwe.definition.getName();
        String aliasName = vwe.definition.getAlias();
        String msg;
        // Same label rule as for reports: a non-empty alias replaces the name.
        if (aliasName == null || aliasName.length() == 0) {
            msg = Messages.format("{0}...", new String[]{tx});
        } else {
            msg = Messages
                    .format("{0}...",
                            new String[]{aliasName});
        }

        //  Show the icon of the view type
        Icon img = ArchitectureIcons.viewIcon(vwe.definition.getViewType(),
                18);
        // The icon is chosen from the view's type at size 18.
        return new MenuItemSpec(msg, img, FeatureFlags.menusEnabled,
                new ConfigureViewAction(context, tx, aliasName, vwe,
                ds, dfile, pdm, deliverable,
                fLstr));
    }

    /**
     * Add the move options for an input entry.
     */
    public static void addPartEntries(InputEntry ap,
            final ElementRef srm,
            EditPermission fLstr, MenuBuilder md) {
        // Input entries are reordered within the reference's input list; passing true selects the
        // up and down arrow icons.
        addMoveOptions(ap, srm.getInputs(false), true,
                fLstr, md);
    }

    /**
     * Add the move options for an entry in the output configuration.
     */
    public static void addSeparatorEntries(OutputEntry dfy,
            final ElementRef srm,
            EditPermission fLstr, MenuBuilder md) {
        // Output entries are reordered the same way within the output list.
        addMoveOptions(dfy, srm.getOutputs(false), true,
                fLstr, md);
    }

    /**
     * Add the options for an artifact that resides within a work item.
     */
    public static void addArtifactOptions(MetaModelElement eh,
            final WorkItem sm,
            EditPermission fLstr, MenuBuilder md) {
        //  -------------------- Move/configure --------------------
        addMoveOptions((DiagramElement) eh, sm.getElements(false), false,
                fLstr, md);
    }

    /**
     * Add the options for an part that resides within a work item.
     */
    public static void addPartOptions(Part se,
            final WorkItem sm,
            EditPermission fLstr, MenuBuilder md) {
        //  -------------------- Move/configure --------------------
        addMoveOptions(se, sm.getElements(false), false,
                fLstr, md);
    }

    /**
     * Add the options for a separator that resides within a work item.
     */
    public static void addMatrixOptions(SeparatorDefinition ste,
            final WorkItem sm,
            EditPermission fLstr, MenuBuilder md) {
        //  -------------------- Move/configure --------------------
        addMoveOptions(ste, sm.getElements(false), false,
                fLstr, md);
    }

    /**
     * Add the options for an artifact that resides within a part.
     */
    public static void addArtifactOptionsForPart(MetaModelElement eh,
            final Part se,
            EditPermission fLstr, MenuBuilder md) {
        //  -------------------- Move/configure --------------------
        addMoveOptions((DiagramElement) eh, se.getElements(false), false,
                fLstr, md);
    }

    /**
     * Add the options for a nested part.
     */
    public static void addNestedPartOptions(Part se,
            final Part dse,
            EditPermission fLstr, MenuBuilder md) {
        //  -------------------- Move/configure --------------------
        addMoveOptions(se, dse.getElements(false), false,
                fLstr, md);
    }

    private static void addMoveOptions(DiagramElement me,
            final MetaElementCollection pts,
            boolean isHorizontal,
            EditPermission fLstr, MenuBuilder md) {
        // A missing list, or one with fewer than two elements, has nothing to reorder, so no
        // entries are added.
        if (pts == null || pts.metaModelElementCount() < 2)
        {
            return;
        }

        // The element's index and the list size decide which of the two move entries is enabled
        // below.
        int curIndex = pts.indexOfMetaModelElement(me, false);
        int size = pts.metaModelElementCount();

        // Get a icon to indicate this element
        Icon icon;
        // List entries show the icon of the artifact they point to, a deliverable icon, or an
        // empty frame. Plain artifacts show their own icon, parts a part icon, and any other
        // element a grey bar.
        if (me instanceof InputEntry
                || me instanceof OutputEntry)
        {
            DiagramElement owner;
            if (me instanceof InputEntry) {
                owner = ((InputEntry) me).getArtifact();
            } else {
                owner = ((OutputEntry) me).getArtifact();
            }
            if (owner instanceof MetaModelElement) {
                icon = ArchitectureIcons.artifactIcon((MetaModelElement) owner,
                        15);
            } else if (owner instanceof Deliverable) {
                icon = ArchitectureIcons.deliverableIcon(15);
            } else {
                icon = FrameIcon.empty(15);
            }
        } else if (me instanceof MetaModelElement) {
            MetaModelElement mme =
                    (MetaModelElement) me;
            icon = ArchitectureIcons.artifactIcon(
                    mme, 15);
        } else if (me instanceof Part) {
            icon = new PartIcon(
                    15).filled(PartIcon.defaultFill());
        } else {
            icon = new FrameIcon(1, 18).filled(new Color(0xDADADA));
        }

        //  Generate the composite icon for the move to previous/next actions
        HorizontalAlign prevJust;
        VerticalAlign prevAlign;
        HorizontalAlign nextJust;
        VerticalAlign nextAlign;
        IconLayer mprev;
        IconLayer mnext;
        IconLayer msrc;
        // With true, the element sits on the left and up and down arrows stack on the right; with
        // false, it sits centre-bottom with left and right arrows in the top corners.
        if (isHorizontal)
        {
            prevJust = HorizontalAlign.right;
            prevAlign = VerticalAlign.top;
            nextJust = HorizontalAlign.right;
            nextAlign = VerticalAlign.bottom;
            mprev = new IconLayer(
                    IconFactory.toScaledIcon(new UpArrowShape(), 10, 10), prevJust,
                    prevAlign);
            mnext = new IconLayer(
                    IconFactory.toScaledIcon(new DownArrowShape(), 10, 10), nextJust,
                    nextAlign);
            msrc = new IconLayer(icon,
                    HorizontalAlign.left,
                    VerticalAlign.middle);
        } else {
            prevJust = HorizontalAlign.left;
            prevAlign = VerticalAlign.top;
            nextJust = HorizontalAlign.right;
            nextAlign = VerticalAlign.top;
            mprev = new IconLayer(
                    IconFactory.toScaledIcon(new LeftArrowShape(), 10, 10), prevJust,
                    prevAlign);
            mnext = new IconLayer(
                    IconFactory.toScaledIcon(new RightArrowShape(), 10, 10), nextJust,
                    nextAlign);
            msrc = new IconLayer(icon,
                    HorizontalAlign.center,
                    VerticalAlign.bottom);
        }

        //  -------------------- Move up --------------------
        String msg = Messages.get("Move Previous");
        CompositeIcon mi = new CompositeIcon(new IconLayer[]{
                    new IconLayer(
                            FrameIcon.empty(18), 0.0f, 0.0f),
                    msrc,
                    mprev
                });
        boolean isEnabled = true;
        MovePreviousAction prevAction = null;
        // Move Previous needs curIndex above 0. For example size 3 and curIndex 0 disable it and
        // leave its action null, but the entry is still added, greyed out.
        if (curIndex > 0) {
            prevAction = new MovePreviousAction(pts, me, curIndex, fLstr);
        } else {
            isEnabled = false;
        }
        md.addItem(
                msg, mi, FeatureFlags.menusEnabled && isEnabled, prevAction);

        //  -------------------- Move down --------------------
        msg = Messages.get("Move Next");
        mi = new CompositeIcon(new IconLayer[]{
                    new IconLayer(
                            FrameIcon.empty(18), 0.0f, 0.0f),
                    msrc,
                    mnext
                });
        isEnabled = true;
        MoveNextAction nextAction = null;

        // Move Next needs curIndex below size minus 1; with size 3 only index 2 disables it.
        if (curIndex < size - 1) {
            nextAction = new MoveNextAction(pts, me,
                    curIndex,
                    fLstr);
        } else {
            isEnabled = false;
        }
        md.addItem(msg, mi, FeatureFlags.menusEnabled && isEnabled, nextAction);
    }

    /**
     * Add data source menu entries.
     */
    private static void addDataSourceOptions(MetaModelElement eh,
            final WorkItem sm,
            final ElementRef srm,
            Component context,
            EditPermission fLstr, MenuBuilder md) {
        //  ------- Data source --------
        ProcessModel pdm = EaDiagramFacade
                .findProcessModel(sm);
        // Nothing at all is added for processes LicenseGuard does not manage, not even Configure
        // Data Sources.
        if (!LicenseGuard.isManaged(pdm)) {
            return;
        }
        //  Determine the data source type
        DataSourceScope dst;
        // The scope passed to the actions is chosen by process type first, then by process scope,
        // else the default. For example a process of type 4 yields Jit whatever its scope.
        if (4 == pdm.getProcessType()) {
            //  Just-in-time
            dst = DataSourceScope.Jit;
        } else if (1 == pdm.getScope()) {
            dst = DataSourceScope.Gtd;
        } else {
            dst = DataSourceScope.Ooo;
        }

        //  Gather all the matrices
        ArrayList matrices = new ArrayList();
        // Only MetaModelElement matrices are passed on, as an array snapshot taken now.
        MetaElementCollection ms = sm.getMatrices();
        if (ms != null && ms.metaModelElementCount() > 0) {
            for (DiagramElement mt : ms
                    .toMetaModelElementArray())
            {
                if (mt instanceof MetaModelElement) {
                    matrices.add((MetaModelElement) mt);
                }
            }
        }

        final MetaModelElement[] mis = (MetaModelElement[]) matrices
                .toArray(new MetaModelElement[matrices.size()]);

        String lblStr = Messages.get("Configure Data Sources...");
        Icon ds = ArchitectureIcons.dataSourceIcon();
        boolean enabled = true;

        //  Form and tabular diagrams do not support data source
        if (eh instanceof DiagramArtifact) {
            String diagramType = ((DiagramArtifact) eh).getDiagramType();
            if ("Form".equals(diagramType)
                    || "Tabular".equals(diagramType))
            {
                enabled = false;
            } else if (DiagramTypeRegistry.getInstance().isCustomForm(diagramType)) {
                enabled = false;
            }
        }

        md.addItem(lblStr, ds, FeatureFlags.menusEnabled && enabled, new ConfigureDataSourcesAction(
                eh, mis, dst, context, fLstr));

        // Copy To is offered only outside the Jit scope, with the same disabled rule recomputed
        // for its own entry.
        if (dst != DataSourceScope.Jit)
        {
            lblStr = Messages.get("Copy To...");
            ds = new CompositeIcon(
                    new IconLayer[]{
                        new IconLayer(
                                new FrameIcon(
                                18).framed(),
                        0.0f, 0.0f),
                        new IconLayer(
                                new DocumentIcon(
                                12),
                        HorizontalAlign.left,
                        VerticalAlign.middle),
                        new IconLayer(
                                new ArrowIcon(
                                12, 0.0f,
                                6.0f, 11.0f,
                                6.0f)
                                .withHeadSize(6.0f),
                        HorizontalAlign.right,
                        VerticalAlign.middle)
                    });

            //  Form and tabular diagrams do not support data copy
            enabled = true;
            if (eh instanceof DiagramArtifact) {
                String diagramType = ((DiagramArtifact) eh).getDiagramType();
                if ("Form".equals(diagramType)
                        || "Tabular".equals(diagramType))
                {
                    enabled = false;
                } else if (DiagramTypeRegistry.getInstance().isCustomForm(diagramType)) {
                    enabled = false;
                }
            }
            md.addItem(lblStr, ds, FeatureFlags.menusEnabled && enabled, new CopyToAction(
                    eh, mis, dst, context, fLstr));
        }

        //  ------- Expressions --------
        if (LicenseState.getInstance().isFullyLicensed()) {
            //  Do we have a registered handle for the artifact in the work item?
            ElementHandle handle = null;
            // Expressions require a full license. The artifact's handle is searched among the
            // working revision's top-level branches, matching on getArtifact() == eh; the first
            // match wins.
            final MetaElementCollection mes = sm
                    .getWorkingRevision()
                    .getBranches(false);
            if (mes != null && !mes.isMetaModelElementEmpty()) {
                for (final DiagramElement md2 : mes.toMetaModelElementArray())
                {
                    if (md2 instanceof ElementHandle
                            && ((ElementHandle) md2).getArtifact() == eh) {
                        handle = (ElementHandle) md2;
                        break;
                    }
                }
            }

            if (handle != null) {
                //  Is there any expression available?
                boolean hasExpressions = false;
                // The entry appears only when at least one registered provider supports this
                // process and handle, and the full provider list, not just the matching ones, is
                // given to the action.
                final ArrayList providers = ExpressionProviders.all();
                for (final ExpressionProvider p : (ArrayList<ExpressionProvider>) providers)
                {
                    if (p.supports(pdm, handle)) {
                        hasExpressions = true;
                        break;
                    }
                }

                if (hasExpressions) {
                    lblStr = Messages.get("Expression...");
                    ImageIcon expressionIcon = Images.expression;
                    md.addItem(lblStr, expressionIcon, FeatureFlags.menusEnabled, new EditExpressionAction(
                            context, pdm, handle, providers, fLstr));
                }
            }
        }
    }

    public static void addCreateItemsToPopup(final ArtifactCreator mc,
            final Component context,
            JPopupMenu popup)
    {
        // Both wrappers adapt their target to MenuTarget, so one builder fills popups and plain
        // menus alike.
        addCreateItems(mc, context, new MenuTarget(popup));
    }

    public static void addCreateItemsToMenu(final ArtifactCreator mc,
            final Component context,
            JMenu menu)
    {
        addCreateItems(mc, context, new MenuTarget(menu));
    }

    private static void addCreateItems(final ArtifactCreator cc,
            final Component context,
            final MenuTarget parent)
    {
        // Part and paste availability come from the creator; separators also need the target to
        // support them.
        boolean canAddPart = cc.canAddPart();
        boolean canAddSep = cc.canAddSeparator()
                && parent.supportsSeparators();
        boolean canPaste = cc.canPaste();
        if (canAddPart)
        {
            JMenuItem pmi = new JMenuItem(Messages.get("Part"));
            pmi.setIcon(new PartIcon(18)
                    .filled(PartIcon.defaultFill()));
            pmi.addActionListener(new AddPartAction(cc));
            parent.add(pmi);
        }

        JMenuItem mi = new JMenuItem(Messages.get("Diagram"));
        // The generic Diagram entry uses a fixed diagram-type icon; every content item from here
        // on starts group "ca" before being added.
        mi.setIcon(ArchitectureIcons.diagramTypeIcon("AlvoTorDiagram", 18));
        mi.addActionListener(new AddDiagramAction(cc, context));
        parent.startGroup("ca");
        parent.add(mi);

        JMenuItem mi4 = new JMenuItem(Messages.get("Data Table"));
        mi4.setIcon(ArchitectureIcons
                .diagramTypeIcon("DataTableDiagram", 18));
        mi4.addActionListener(new AddDataTableAction(cc));
        parent.startGroup("ca");
        parent.add(mi4);

        JMenuItem mi5 = new JMenuItem(Messages.get("ETL Table"));
        mi5.setIcon(ArchitectureIcons.diagramTypeIcon("ETLTableDiagram",
                18));
        mi5.addActionListener(new AddEtlTableAction(cc));
        parent.startGroup("ca");
        parent.add(mi5);

        JMenuItem mi6 = new JMenuItem(Messages.get("Text"));
        mi6.setIcon(ArchitectureIcons.textIcon(18));
        mi6.addActionListener(new AddTextAction(cc));
        parent.startGroup("ca");
        parent.add(mi6);

        JMenuItem mi7 = new JMenuItem(Messages.get("File"));
        mi7.setIcon(ArchitectureIcons.fileIcon(18));
        mi7.addActionListener(new AddFileAction(cc));
        parent.startGroup("ca");
        parent.add(mi7);

        JMenuItem mi8 = new JMenuItem(Messages.get("Folder"));
        mi8.setIcon(ArchitectureIcons.folderIcon(18));
        mi8.addActionListener(new AddFolderAction(cc));
        parent.startGroup("ca");
        parent.add(mi8);

        JMenuItem mi9 = new JMenuItem(Messages.get("Drawer"));
        mi9.setIcon(ArchitectureIcons.drawerIcon(18));
        mi9.addActionListener(new AddDrawerAction(cc));
        parent.startGroup("ca");
        parent.add(mi9);

        JMenuItem mi10 = new JMenuItem(Messages.get("Action"));
        mi10.setIcon(IconFactory
                .toMenuIcon(new ActionShape()));
        mi10.addActionListener(new AddActionArtifactAction(cc));
        parent.startGroup("ca");
        parent.add(mi10);

        JMenuItem mi11 = new JMenuItem(Messages.get("Process"));
        mi11.setIcon(IconFactory
                .toMenuIcon(new ProcessShape()));
        mi11.addActionListener(new AddProcessAction(cc));
        parent.startGroup("ca");
        parent.add(mi11);

        if (canAddSep)
        {
            mi = new JMenuItem(Messages.get("Separator"));
            mi.setIcon(new FrameIcon(18,
                    0.055555556f,
                    1.0f).stroked(new Color(0xDADADA)));
            mi.addActionListener(new AddSeparatorAction(cc));
            // The separator entry uses its own group, "cs", and appears only when both the creator
            // and the target allow it.
            parent.startGroup("cs");
            parent.add(mi);
        }

        if (canPaste)
        {
            // The system clipboard is read only when pasting is allowed and the clipboard offers
            // the artifact flavor.
            Clipboard cb = Toolkit
                    .getDefaultToolkit().getSystemClipboard();
            if (cb.isDataFlavorAvailable(ArtifactTransfer.flavor))
                try
                {
                    Object data = cb
                            .getData(ArtifactTransfer.flavor);
                    // The payload must be a non-empty String array of persistent ids, each
                    // resolved in the creator's model repository.
                    if (data instanceof String[]
                            && ((String[]) data).length > 0) {
                        // Convert from persistent IDs to model elements
                        ModelRepository cal = cc.getModelRepository();
                        Collection ls = new ArrayList();
                        for (String pid : (String[]) data) {
                            DiagramElement me = cal.findElement(pid);
                            // Only linked, text, hyperlink, process, action, file and folder
                            // artifacts qualify; ids that do not resolve, or that name other
                            // kinds, are dropped silently.
                            if (me instanceof MetaModelElement
                                    && (me instanceof LinkedArtifact
                                    || me instanceof TextArtifact
                                    || me instanceof HyperlinkArtifact
                                    || me instanceof ProcessArtifact
                                    || me instanceof ActionArtifact
                                    || me instanceof FileArtifact || me instanceof FolderArtifact)) {
                                ls
                                        .add((MetaModelElement) me);
                            }
                        }

                        if (ls.size() > 0) {
                            // Create the icon
                            String lblStr;
                            MetaModelElement[] eh = (MetaModelElement[]) ls
                                    .toArray(new MetaModelElement[ls.size()]);
                            // The label is singular for exactly one usable artifact and plural
                            // otherwise. For example three ids of which only one resolves yield
                            // "Paste as Input".
                            if (eh.length == 1) {
                                lblStr = Messages.get("Paste as Input");
                            } else {
                                lblStr = Messages.get("Paste as Inputs");
                            }
                            mi = new JMenuItem(lblStr);
                            mi.setIcon(new CompositeIcon(
                                    new IconLayer[]{
                                        new IconLayer(
                                                new FrameIcon(
                                                18).framed(),
                                        0.0f, 0.0f),
                                        new IconLayer(
                                                new DocumentIcon(
                                                14).filled(
                                                new Color(0xf0f0f0)),
                                        HorizontalAlign.left,
                                        VerticalAlign.top),
                                        new IconLayer(
                                                new DocumentIcon(
                                                14).filled(
                                                Color.white),
                                        HorizontalAlign.right,
                                        VerticalAlign.bottom),
                                        new IconLayer(
                                                ArchitectureIcons.inputIcon(
                                                10,
                                                new Color(0x70B24C)),
                                        6.0f,
                                        6.0f)
                                    }));
                            mi.addActionListener(new PasteAsInputAction(eh, cc));
                            parent.startGroup("pai");
                            parent.add(mi);
                        }
                    }
                } catch (UnsupportedFlavorException e2) {
                    // Flavor or I/O failures while reading the clipboard are logged and the paste
                    // entry is left out; the other entries remain.
                    ErrorLogger.log(e2);
                } catch (IOException e2) {
                    ErrorLogger.log(e2);
                }
        }
    }

    /**
     * Show dialog to confirm part deletion.
     */
    public static boolean confirmDeletePart(final Component context,
            Part part)
    {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            // True only for a Yes answer; No, Cancel or closing the dialog all count as refusal.
            return PartDeletion
                    .confirm(part, context) == JOptionPane.YES_OPTION;
        } finally {
            ctx.end();
        }
    }

    /**
     * Show dialog to confirm artifact deletion.
     */
    public static boolean confirmDeleteArtifact(final Component context,
            MetaModelElement art,
            boolean orphan)
    {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            // Table artifacts and ordinary diagrams get the diagram deletion dialog. Table-based,
            // data table and ETL table diagrams fall through to the generic artifact dialog, as do
            // all non-diagram artifacts.
            if (art instanceof DiagramArtifact) {
                DiagramArtifact tbl =
                        (DiagramArtifact) art;
                if (art instanceof TableArtifact) {
                    return DiagramDeletion
                            .confirm(tbl, context) == JOptionPane.YES_OPTION;
                } else if (tbl.isTableBased()
                        || "DataTableDiagram".equals(tbl.getDiagramType())
                        || "ETLTableDiagram".equals(tbl.getDiagramType())) {
                    //  Handled by the generic warning below
                } else {
                    //  Generic diagram
                    return DiagramDeletion
                            .confirm(tbl, context) == JOptionPane.YES_OPTION;
                }
            }

            //  Generic warning
            return ArtifactDeletion.confirm(art, context,
                    orphan) == JOptionPane.YES_OPTION;
        } finally {
            ctx.end();
        }
    }

    public static ProcessModel importSyraRixProcess(
            Component parent,
            ProjectContext dm,
            File f,
            boolean attachHelpDesc,
            boolean attachErrorRoot,
            boolean attachChangeRoot,
            ProgressMonitor dp,
            final TaskListener celer)
    {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            //  Refuse to import when the project already contains another active process
            final ProcessCounter mgr =
                    new ProcessCounter(dm);
            // Counts the project's processes minus those of type 6; any remainder blocks the
            // import. For example two processes both of type 6 give 2 - 2 = 0 and the import
            // continues, while one process of another type gives 1 and is refused.
            if (mgr.count() - mgr.countOfType(6) > 0)
            {
                String title = Messages.get("Import Guide-through Process");
                String msg = Messages
                        .get("Unable to import guide-through process in this project because it already contains an active ITSM process.\nYou may run the Just-in-Time process map instead, or import in a new project.");

                Dialogs.showMessage(parent, msg, title,
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }

            // Check repository is opened
            if (dm.getRepository() == null) {
                // Same save-first rule as the authoring commands, re-checked after the save
                // attempt.
                String title = Messages.get("Import Guide-through Process");
                String msg = Messages.get("In order to import guide-through process.\n" +
                        "Please save project first.");

                Dialogs.showMessage(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
                ServiceLocator.getInstance().getApplication().saveProject();
            }

            if (dm.getRepository() == null) {
                return null;
            }

            // The attach flags and progress monitor are forwarded unchanged to the launcher's
            // import.
            ProcessModel pdm = ProcessMapLauncher
                    .importSyraRixFile(parent,
                    dm, f,
                    attachHelpDesc,
                    attachErrorRoot,
                    attachChangeRoot,
                    dp);
            if (pdm != null) {
                // A successful import sets the new process's status to 3; a null result is
                // returned as it is.
                pdm.setStatus(3);
            }

            return pdm;
        } finally {
            // The reload request is set again just before the context ends, covering the refusal
            // and the import paths.
            ctx.setReloadOnChange(true);
            ctx.end();
        }
    }

    public static File exportSyraRixProcess(
            Component parent,
            ProjectContext dm,
            final ProcessCanvasRules view)
    {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            // Locate the guide through process
            ProcessModel pdm = EaDiagramFacade.locateProcessModel(dm, Integer.valueOf(2),
                    null, null);
            // No process found by the lookup with 2 is reported as an error and nothing is
            // exported.
            if (pdm == null) {
                String title = Messages
                        .get("Export Guide-through Process");
                String msg = Messages
                        .get("No guide-through process found in project.");
                Dialogs.showMessage(parent, msg, title,
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }

            //  Get the export settings
            final ExportSettings es = EaDiagramFacade.chooseExportSettings(parent, pdm);
            // Null settings mean the settings dialog was cancelled.
            if (es == null) {
                //  User cancelled
                return null;
            }

            // exportProcessToFile opens its own edit context, nested inside this one.
            return exportProcessToFile(parent, pdm, es,
                    dm, view);
        } finally {
            ctx.setReloadOnChange(true);
            ctx.end();
        }
    }

    public static File exportProcessToFile(
            Component parent,
            final ProcessModel pdm,
            final ExportSettings es,
            ProjectContext dm,
            final ProcessCanvasRules view)
    {
        EditContext ctx = new EditContext();
        try {
            ctx.begin();
            ctx.setReloadOnChange(true);

            // Same locked and unlicensed refusal as the authoring commands, based on the global
            // licensed state.
            if (LicenseState.getInstance()
                    .isLicensed()
                    && ProcessLock.isLocked(
                            pdm)) {

                String msg = LicenseMessages.getInstance().processLocked
                        .format(new String[0]);
                Dialogs.showMessage(parent, msg,
                        Messages.get("Guide-through Process (Authoring)"),
                        JOptionPane.INFORMATION_MESSAGE);
                return null;
            } else if (LicenseState.getInstance()
                    .isLicensed()
                    && !LicenseGuard
                    .requiresLicense(pdm)) {

                String msg = LicenseMessages.getInstance().processUnlicensed
                        .format(new String[0]);
                Dialogs.showMessage(parent, msg,
                        Messages.get("Guide-through Process (Authoring)"),
                        JOptionPane.INFORMATION_MESSAGE);
                return null;
            }

            //  Evaluation license can only export five deliverables
            if (EaDiagramFacade.exceedsExportLimit(pdm)) {
                // The evaluation limit is checked before validation, so a process over the limit
                // never reaches the validator.
                String title = Messages
                        .get("Export Guide-through Process");
                String msg = Messages
                        .get("Evaluation only allow up to five deliverables.");
                Dialogs.showMessage(parent, msg, title,
                        JOptionPane.INFORMATION_MESSAGE);
                return null;
            }

            // The process must validate with status 0 for the exporter to run; any other status
            // shows an error, opens the validation dialog for review and returns null.
            int status = validateProcess(pdm, true);
            if (status == 0) {
                // The exporter's resulting file is returned to the caller.
                final File temp = ProcessExporter
                        .export(parent, dm, pdm, es,
                        view);
                return temp;
            } else {
                String title = Messages
                        .get("Export Guide-through Process");
                String msg = Messages
                        .get("There is something wrong with the authoring process. Please review them first.");

                Dialogs.showMessage(parent, msg, title,
                        JOptionPane.ERROR_MESSAGE);
                ProcessValidationDialog
                        .getInstance().show();
                return null;
            }
        } finally {
            ctx.setReloadOnChange(true);
            ctx.end();
        }
    }

    /**
     * Package-private worker that imports one deliverable file into the phase shown by dos and
     * returns the lane shape that received it. It returns null when the user declines a re-import,
     * the evaluation limit is reached or the file cannot be read. Resources are taken in a fixed
     * order and released in reverse through nested finally blocks: database lock, import guard,
     * edit context, suspended recording.
     */
    final static LaneShape importDeliverableFile(
            final Component parent,
            final ProcessDiagram dos,
            final File fl,
            final ProjectContext dm,
            final ImportGuard mgrRec,
            final ProgressListener celer)
    {
        // Preparing and locking the database is best effort: a failure is only logged, the import
        // continues, and unlock is still attempted in the outer finally.
        final DatabaseSession dc = dm.getDatabaseConnection();
        try {
            try {
                DatabaseUtils.prepare(dc);
                dc.lock();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            try {
                // The guard's begin is paired with end in a finally, so it is closed even on the
                // early null returns.
                mgrRec.begin();

                EditSession rec = EditSession.getCurrent();
                EditContext ctx = new EditContext();
                try {
                    ctx.begin();
                    ctx.setReloadOnChange(true);

                    RecordManager recordMgr = dm.getRecordManager();
                    // The record manager's current state is saved and restored afterwards, so
                    // recording is suspended for the whole import and then returns to what the
                    // caller had.
                    boolean recording = recordMgr.isSuspended();
                    try {
                        recordMgr.setSuspended(true);

                        //  -------------------- Prepare shapes --------------------
                        //  The phase
                        final Phase p = (Phase) dos.getDiagramFile()
                                .getModelElement();
                        //  The process map
                        ProcessModel pdm = p.getProcessModel();

                        //  The deliverable file to be added
                        final String dn = readDeliverableName(fl);
                        // The target file and persistent id are both derived from the process,
                        // phase and source file; the persistent id is what links a later import of
                        // the same file to its existing lane.
                        final File df = Deliverable
                                .targetFile(pdm, p, fl, dm);
                        final String dpid = Deliverable
                                .persistentId(pdm, p, fl);

                        //  Check to see if there is already a lane for the deliverable file
                        Lane ls = null;
                        final LaneCollection swims = p
                                .getLanes(false);
                        // A lane whose deliverable carries the same persistent id marks this as a
                        // re-import; the first such lane is used.
                        if (swims != null && !swims.isMetaModelElementEmpty())
                        {
                            for (Lane swim : swims.elements())
                            {
                                if (dpid.equals(swim
                                        .getDeliverable().getPersistentId())) {
                                    ls = swim;
                                    break;
                                }
                            }
                        }

                        // A re-import asks for confirmation because it updates the existing
                        // process in place; any answer but Yes returns null before the file is
                        // read.
                        if (ls != null) {
                            String lblStr = Messages.get("Add Deliverable");
                            String msg = Messages
                                    .get("Deliverable already exists.\n" +
                                    "Adding it again will update the existing process and this cannot be undone.\n\n" +
                                    "Are you sure you want to continue?");
                            int i = Dialogs.confirm(parent, msg,
                                    lblStr, JOptionPane.YES_NO_OPTION,
                                    JOptionPane.QUESTION_MESSAGE);
                            if (i != JOptionPane.YES_OPTION) {
                                return null;
                            }

                            ctx.setReloadOnChange(true);
                        } else if (EaDiagramFacade.exceedsDeliverableLimit(pdm)) {
                            //  Evaluation only allow 5 deliverables
                            String msg = Messages
                                    .get("Evaluation only allow up to five deliverables.");
                            // Only new deliverables count against the evaluation limit; a
                            // re-import skips this check.
                            Dialogs.showMessage(parent, msg);
                            return null;
                        }

                        //  -------------------- Parsing deliverable --------------------
                        reportProgress(Messages
                                .format("Start read deliverable {0}"
                                , new String[]{fl.getAbsolutePath()}),
                                celer);

                        //  Read the deliverable file from a temporary copy.
                        DeliverableContent q = null;
                        try {
                            // The source is copied to a temporary file, which is parsed and then
                            // deleted inside the finally block.
                            File tf_srcCopy =
                                    File.createTempFile(fl.getName(), "tmp");

                            InputStream in = null;
                            OutputStream out = null;
                            try {
                                in = new FileInputStream(fl);
                                out =
                                        new SafeFileOutputStream(tf_srcCopy);

                                ArchitectureUtils.copyStream(in, out);
                            } catch (Exception e) {
                                ErrorLogger.log(e);
                            } finally {
                                // Each stream is closed separately, so a failure closing the input
                                // still lets the output close.
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        ErrorLogger.log(e);
                                    }
                                }

                                //  Import deliverable file
                                q = DeliverableReader.read(tf_srcCopy);

                                //  Remove
                                tf_srcCopy.delete();
                            }
                        } catch (IOException e) {
                            // A failure creating the temporary file is logged and leaves q null.
                            ErrorLogger.log(e);
                        }

                        reportProgress(Messages.get("Complete read deliverable"),
                                celer);

                        // Without parsed content the import stops here with null, before the file
                        // is copied to its target or any shape is created.
                        if (q == null) {
                            reportProgress(Messages.get("Failed to read deliverable"),
                                    celer);
                            return null;
                        }

                        reportProgress(Messages
                                .format("Start copy deliverable \"{0}\" to \"{1}\"",
                                new String[]{fl.getAbsolutePath(),
                                    df.getAbsolutePath()}), celer);

                        //  Copy the deliverable to location
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            // The target's parent folders and the file are created only when it
                            // does not exist yet; an existing target is overwritten by the copy.
                            if (!df.exists()) {
                                df
                                        .getParentFile().mkdirs();
                                df.createNewFile();
                            }

                            in = new FileInputStream(fl);
                            out = new SafeFileOutputStream(df);
                            ArchitectureUtils.copyStream(in, out);
                        } catch (Exception e) {
                            // Copy errors are logged but do not stop the import; the model is
                            // still built from the parsed content.
                            ErrorLogger.log(e);
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    ErrorLogger.log(e);
                                }
                            }
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    ErrorLogger.log(e);
                                }
                            }
                        }

                        reportProgress(Messages.get("Complete copy deliverable"), celer);

                        //  -------------------- Analyze diagram content --------------------
                        reportProgress(Messages
                                .get("Study current diagram layout")
                                , celer);

                        //  Get the diagram for offset
                        final ArrayList pools = new ArrayList();
                        int startY = 0;
                        // startY becomes the lowest bottom edge of all shapes, used to place a new
                        // pool beneath everything; pool shapes are collected for the target
                        // choice.
                        for (Object object : dos.getShapes())
                        {
                            if (object instanceof ShapeView) {
                                startY = Math.max(startY,
                                        ((ShapeView) object).getBottom());
                            }
                            if (object instanceof PoolShape) {
                                pools.add((PoolShape) object);
                            }
                        }

                        //  Determine the target pool
                        PoolShape pool = null;
                        // On a re-import the pool already holding the lane's swim lane is reused
                        // without asking.
                        if (ls != null) {
                            //  Find the pool that the existing lane belongs to
                            SwimLaneModel swim = ls
                                    .getSwimLane();
                            for (final PoolShape candidate : (ArrayList<PoolShape>) pools) {
                                if (candidate.findLane(swim) != null) {
                                    pool = candidate;
                                    break;
                                }
                            }
                        }

                        // With no pool chosen but pools present, the user picks from a list
                        // labelled with each pool's title and position, plus a New Pool entry
                        // whose value is null.
                        if (pool == null && !pools.isEmpty()) {
                            //  Ask the user to choose the target pool, or create a new one.
                            final IconProvider iconProvider = IconProvider
                                    .getInstance();
                            final DefaultListModel model = new DefaultListModel();
                            for (final PoolShape lls : (ArrayList<PoolShape>) pools) {
                                final PoolStyle lsld = (PoolStyle) lls
                                        .getStyle();
                                model.addElement(new ListEntry(
                                        lsld
                                        .getTitle()
                                        + " (X: "
                                        + lls.getX()
                                        + " Y:"
                                        + lls.getY() + ")",
                                        iconProvider
                                        .iconFor(lsld),
                                        lls));
                            }

                            model.addElement(new ListEntry(
                                    Messages.get("New Pool"),
                                    IconFactory.genericIcon(),
                                    null));

                            final JList list = new JList(model);
                            list.setSelectionMode(
                                    ListSelectionModel.SINGLE_SELECTION);
                            list.setCellRenderer(new ListEntryRenderer());
                            list.setVisibleRowCount(5);
                            final JLabel label = new JLabel(
                                    Messages.get("Please select a pool to host the imported activity and deliverable shapes."));
                            final JPanel editor = new JPanel();
                            editor.setLayout(new BorderLayout());
                            editor.add(label, BorderLayout.NORTH);
                            editor.add(new JScrollPane(list),
                                    BorderLayout.CENTER);

                            // The first row is preselected, so the dialog always returns a
                            // selection; picking New Pool leaves pool null, which creates a pool
                            // below.
                            list.setSelectedIndex(0);
                            Dialogs.showMessage(parent, editor,
                                    Messages.get("Select Pool"),
                                    JOptionPane.INFORMATION_MESSAGE);

                            pool = (PoolShape) ((ListEntry) list
                                    .getSelectedValue())
                                    .getValue();
                        }

                        //  -------------------- Configure the shapes --------------------
                        //  Resize
                        final double dfactor = dos
                                .getScale();
                        final int wgap = (int) (20 * dfactor);
                        final int hgap = (int) (50 * dfactor);
                        final int startgap = (int) (100 * dfactor);
                        final int parallelGap = (int) (50 * dfactor);
                        final int aix = (int) (40 * dfactor);
                        final int xoffset = (int) (150 * dfactor);
                        final int dox = (int) (40 * dfactor);
                        final int doy = (int) (50 * dfactor);

                        // A new pool comes from the business process pool template, placed wgap
                        // from the left and hgap below the lowest shape, with its template size
                        // multiplied by the scale.
                        if (pool == null)
                        {
                            //  Create a new pool shape below the existing shapes
                            reportProgress(Messages.get("Create pool shape"), celer);
                            pool = (PoolShape) dos
                                    .templateFor("BPPool", "BusinessProcessDiagram")
                                    .createShape(dos);
                            pool
                                    .setLocation(
                                    wgap, startY + hgap);

                            pool
                                    .setSize(
                                    (int) (pool.getWidth() * dfactor),
                                    (int) (pool.getHeight() * dfactor));

                            if (rec != null) {
                                rec
                                        .record(new ShapeCreationRecord(
                                        pool, true));
                            }
                            // Auto-size is switched off only around initialize() and then
                            // restored, so initialization does not resize the pool just sized
                            // above.
                            boolean snao = pool
                                    .isAutoSize();
                            try {
                                pool.setAutoSize(
                                        false);
                                pool.initialize();
                            } finally {
                                pool.setAutoSize(
                                        snao);
                            }

                            dos
                                    .add(pool);
                            pool.refresh();

                            // The new pool takes the phase's name, text style 9, a fixed fill and
                            // a white border of width 4 with style 0.
                            PoolStyle lsld = (PoolStyle) pool.getStyle();
                            PoolModel psl =
                                    (PoolModel) pool
                                    .getModel();
                            psl.setName(p
                                    .getName());
                            lsld
                                    .setTextStyle(9);
                            lsld.getFill().setColor(
                                    new Color(0xdfe2d1));
                            lsld.getBorder().setWidth(4.0f);
                            lsld.getBorder().setColor(
                                    new Color(0xffffff));
                            lsld.getBorder().setStyle(0);
                        }

                        // Pool layout is recorded before lanes and shapes change; a matching
                        // record with false is written after the data object is placed.
                        if (rec != null) {
                            rec
                                    .record(new PoolLayoutRecord(
                                    pool, true));
                        }

                        final boolean isVertical = pool
                                .isVertical();

                        //  Locate or add the lane in the pool
                        LaneShape laneShape;
                        Lane lane;
                        // A re-import reuses the existing lane, adding its swim lane to the chosen
                        // pool when not already there; otherwise a new lane shape is appended
                        // after the pool's last lane.
                        if (ls != null) {
                            //  There is an existing lane
                            lane = ls;
                            LaneShape existing = pool
                                    .findLane(ls.getSwimLane());
                            if (existing != null) {
                                laneShape = existing;
                            } else {
                                //  The lane does not belong to the pool yet
                                laneShape = pool
                                        .addLane(ls.getSwimLane());
                            }
                        } else {
                            //  Add new lane to the pool
                            reportProgress(Messages.get("Create lane shape"), celer);
                            laneShape = pool.createLane(pool.getLaneCount(), false,
                                    true);
                            if (rec != null) {
                                rec
                                        .record(new ShapeCreationRecord(
                                        laneShape, true));
                            }
                            //  Configure the shape
                            LaneStyle sld = (LaneStyle) laneShape
                                    .getStyle();
                            SwimLaneModel swimLane = (SwimLaneModel) laneShape
                                    .getModel();

                            // New lanes are named after the deliverable with a "Develop " prefix
                            // and get the pool's styling with a different fill.
                            swimLane.setName("Develop " + dn);
                            sld.setTextStyle(9);
                            sld.getFill().setColor(
                                    new Color(0xEDECEC));
                            sld.getBorder().setWidth(4.0f);
                            sld.getBorder().setColor(
                                    new Color(0xffffff));
                            sld.getBorder().setStyle(0);

                            //  Link the lane to the phase
                            reportProgress(Messages.get("Create lane"), celer);

                            // The model lane's id and name come from readLaneName for the phase;
                            // the lane is linked to its swim lane both ways, attached to the phase
                            // and added to its lanes.
                            final String lswimid = readLaneName(p);
                            lane = (Lane) p
                                    .createChild("EALane", lswimid);
                            if (rec != null) {
                                rec
                                        .record(new CreationRecord(
                                        lane, true));
                            }

                            lane.setId(lswimid);
                            lane.setSwimLane(swimLane);
                            swimLane.setLane(lane);
                            lane.setPhase(p);
                            p.getLanes(true)
                                    .addLane(lane);
                        }

                        // startPoint begins at the lane's location and is pushed right for
                        // vertical pools or down for horizontal ones past existing activities and
                        // the data object.
                        final Point startPoint = laneShape.getLocation();
                        final int width = laneShape.getWidth();
                        final int height = laneShape.getHeight();

                        //  Initial offset location
                        ShapeLayout loc;
                        // The layout strategy follows the pool's orientation; the vertical one
                        // also takes the x offset.
                        if (isVertical)
                        {
                            loc = new VerticalLaneLayout(
                                    startgap, xoffset);
                        } else {
                            loc = new HorizontalLaneLayout(
                                    startgap);
                        }

                        final HashMap shapeMap = new HashMap();
                        final HashMap stepMap = new HashMap();
                        loc.setOrigin(startPoint);

                        final ArrayList activities = new ArrayList();
                        final ArrayList importedList = new ArrayList();
                        final ElementRefCollection srs = lane.getElementRefs(false);
                        // Existing element references become placements, with their shape when
                        // found on the diagram or as bare references otherwise. For example in a
                        // horizontal pool, an activity whose bottom is 400 with startgap 100 moves
                        // startPoint.y to at least 500.
                        if (srs != null
                                && !srs.isMetaModelElementEmpty()) {
                            for (final ElementRef sr : srs
                                    .elements())
                            {
                                //  All activities linked to a step
                                final ActivityShape acs = (ActivityShape) dos
                                        .findShape(sr.getShapeId());
                                if (acs != null) {
                                    activities.add(new ActivityPlacement(acs));
                                    if (isVertical) {
                                        startPoint.x = Math.max(startPoint.x,
                                                acs.getRight()
                                                + startgap);
                                    } else {
                                        startPoint.y = Math.max(startPoint.y,
                                                acs.getBottom()
                                                + startgap);
                                    }
                                } else {
                                    //  Create the activity shape later
                                    activities.add(new ActivityPlacement(
                                            sr));
                                }
                            }
                        }

                        //  The data object linked to the lane
                        final Deliverable sc = lane
                                .getDeliverable();
                        // The lane's existing data object, looked up by its shape id, also pushes
                        // the start point past it.
                        if (sc != null) {
                            final DataObjectShape ados = (DataObjectShape) dos
                                    .findShape(sc.getShapeId());
                            if (isVertical) {
                                startPoint.x = Math.max(startPoint.x,
                                        ados.getRight()
                                        + startgap);
                            } else {
                                startPoint.y = Math.max(startPoint.y,
                                        ados.getBottom()
                                        + startgap);
                            }
                        }

                        final ImportedActivity[] acts = q.activities;
                        if (acts != null) {
                            importedList.addAll(Arrays.asList(acts));
                        }

                        final ShapeTemplate detailView = dos
                                .templateFor("BPTask", "BusinessProcessDiagram");
                        final ArrayList newLinks = new ArrayList();
                        final ArrayList newSteps = new ArrayList();
                        // The activity importer receives the placements, the imported activities,
                        // the layout and spacing values, and the maps and lists read afterwards:
                        // stepMap, newLinks and newSteps.
                        new ActivityImporter(
                                rec, celer, shapeMap,
                                newLinks, detailView, dos,
                                loc, laneShape, startPoint, parallelGap, aix, width,
                                height, xoffset, lane, dm,
                                stepMap, newSteps).merge(activities,
                                importedList);

                        // Every element reference and step collected by the merge is updated with
                        // true afterwards.
                        for (final ElementRef sr : (ArrayList<ElementRef>) newLinks)
                        {
                            updateActivity(sr, true);
                        }

                        for (final Step step : (ArrayList<Step>) newSteps)
                        {
                            updateStep(step, true);
                        }

                        //  The deliverable object
                        Deliverable sc2;
                        // A re-import keeps the lane's deliverable; otherwise a data object shape
                        // and a Deliverable element are created and linked.
                        if (ls != null) {
                            sc2 = ls.getDeliverable();
                        } else {
                            reportProgress(Messages.get("Create data object shape"), celer);
                            final DataObjectShape ados = (DataObjectShape) dos
                                    .templateFor("BPDataObject", "BusinessProcessDiagram")
                                    .createShape(dos);

                            // The data object is placed by the layout first, then recorded,
                            // initialized, added to the diagram and laid out in the lane.
                            loc.placeDataObject(ados, laneShape, startPoint, dox, doy,
                                    width, height);

                            if (rec != null) {
                                rec
                                        .record(new ShapeCreationRecord(
                                        ados, true));
                            }
                            ados.initialize();

                            dos
                                    .add(ados);
                            // A move record follows the creation record, so undo also covers the
                            // shape's placement.
                            if (rec != null) {
                                rec
                                        .record(new ShapeMoveRecord(ados));
                            }
                            laneShape.addShape(ados);
                            laneShape
                                    .relayout();
                            ados.refresh();

                            DataObjectStyle sld = (DataObjectStyle) ados.getShapeStyle();
                            DataObjectModel dos2 = (DataObjectModel) ados
                                    .getModel();

                            dos2.setName(dn);

                            sld.setTextStyle(9);
                            sld.getFill().setColor(
                                    new Color(0x93C1DA));
                            sld.getBorder().setWidth(1.0f);
                            sld.getBorder().setColor(
                                    new Color(0x93C1DA));
                            sld.getBorder().setStyle(0);

                            // The label is limited to xoffset pixels wide by resizeShape.
                            resizeShape(ados, xoffset);

                            //  Deliverable
                            reportProgress(Messages.get("Create deliverable"), celer);
                            // The new deliverable is linked both ways with the data object and the
                            // lane and stores the persistent id that later identifies re-imports.
                            sc2 = (Deliverable) pdm
                                    .createChild("EADeliverable");
                            if (rec != null) {
                                rec
                                        .record(new CreationRecord(
                                        sc2, true));
                            }

                            sc2.setName(dn);
                            sc2.setPersistentId(dpid);
                            sc2.setDataObject(dos2);
                            dos2.setDeliverable(sc2);

                            sc2.setLane(lane);
                            lane.setDeliverable(sc2);
                            sc2.setProcessModel(pdm);
                            (pdm.getDeliverables(true)).addDeliverable(sc2);
                        }

                        if (rec != null) {
                            rec
                                    .record(new PoolLayoutRecord(
                                    pool, false));
                        }

                        //  Maps the imported matrices to the sections of the deliverable
                        final HashMap sectionMap = new HashMap();
                        final ArrayList existingSections = new ArrayList();
                        final ArrayList ocs = new ArrayList();

                        final SectionCollection oSections = sc2
                                .getSections(false);
                        if (oSections != null && !oSections.isMetaModelElementEmpty()) {
                            existingSections.addAll(Arrays.asList(
                                    oSections.elements()));
                        }

                        // The matrices to merge are the imported ones plus any matrix referenced
                        // by an imported step, without duplicates by equals; null entries are
                        // skipped.
                        final ImportedMatrix[] mps = q.matrices;
                        if (mps != null) {
                            for (final ImportedMatrix handle : mps)
                            {
                                if (handle != null
                                        && !ocs.contains(handle)) {
                                    ocs.add(handle);
                                }
                            }
                        }

                        //  Collect all the matrices referenced by the steps
                        final ImportedActivity[] acts2 = q.activities;
                        if (acts2 != null)
                        {
                            for (final ImportedActivity c : acts2)
                            {
                                final ImportedStep[] inRefs = c
                                        .getSteps();
                                for (final ImportedStep ref2 : inRefs)
                                {
                                    final ImportedMatrix sMatrix = ref2
                                            .getMatrix();
                                    if (sMatrix != null
                                            && !ocs.contains(sMatrix)) {
                                        ocs.add(sMatrix);
                                    }
                                }
                            }
                        }

                        // The section importer merges the deliverable's existing sections with
                        // these matrices; sectionMap is read afterwards to find each matrix's
                        // section.
                        new SectionImporter(
                                rec, celer, sectionMap,
                                sc2, dm).merge(existingSections, ocs);

                        //  Disassociate the work items from the sections of the deliverable
                        final SectionCollection nSections = sc2
                                .getSections(false);
                        // The work item links of every section of the deliverable are cleared in
                        // both directions, each side recorded first, before the work items are
                        // reconnected below.
                        if (nSections != null && !nSections.isMetaModelElementEmpty()) {
                            for (final Section section : nSections.elements()) {
                                final WorkItemCollection items = section.getWorkItems(false);
                                if (items != null && !items.isMetaModelElementEmpty()) {
                                    for (final WorkItem word : items.elements()) {
                                        if (rec != null) {
                                            rec.record(word
                                                    .getModelPropertyByName(
                                                    "sections"));
                                        }
                                        word.getSections(true)
                                                .removeMetaModelElement(section);
                                        if (rec != null) {
                                            rec.record(section
                                                    .getModelPropertyByName(
                                                    "workItems"));
                                        }
                                        items.removeMetaModelElement(word);
                                    }
                                }
                            }
                        }

                        //  Disassociate the work items of the lane's steps from their sections
                        final ElementRefCollection srs2 = lane.getElementRefs(false);
                        // The same two-way clearing runs from the work items of the lane's steps,
                        // covering sections of any deliverable they are linked to.
                        if (srs2 != null
                                && !srs2.isMetaModelElementEmpty()) {
                            for (final ElementRef sr : srs2
                                    .elements()) {
                                final StepCollection steps = sr.getSteps(false);
                                if (steps != null
                                        && !steps.isMetaModelElementEmpty()) {
                                    for (final Step step : steps.elements())
                                    {
                                        //  Get the work item of the step
                                        final WorkItem word = step.getWorkItem();
                                        if (word != null) {
                                            final SectionCollection osections = word
                                                    .getSections(false);
                                            if (osections != null
                                                    && !osections.isMetaModelElementEmpty())
                                            {
                                                for (final Section os : osections.elements())
                                                {
                                                    if (rec != null) {
                                                        rec.record(word
                                                                .getModelPropertyByName(
                                                                "sections"));
                                                    }
                                                    osections
                                                            .removeMetaModelElement(os);
                                                    if (rec != null) {
                                                        rec.record(os
                                                                .getModelPropertyByName(
                                                                "workItems"));
                                                    }
                                                    os.getWorkItems(true)
                                                            .removeMetaModelElement(word);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        //  Import the work item information
                        final ArrayList stepReports = new ArrayList();
                        final ImportedActivity[] acts3 = q.activities;
                        if (acts3 != null)
                        {
                            for (final ImportedActivity c : acts3)
                            {
                                final ImportedStep[] dsteps = c
                                        .getSteps();
                                for (final ImportedStep ds : dsteps)
                                {
                                    //  Find the step
                                    final Step s = (Step) stepMap.get(ds);
                                    reportProgress(Messages
                                            .format("Working on step {0} {1}",
                                            new String[]{
                                                s.getElementRef().getActivityId(),
                                                s.getStepId()}), celer);

                                    //  Get the section for the work item
                                    final ImportedMatrix mpt = ds.getMatrix();
                                    // Imported steps without a matrix get no work item changes.
                                    if (mpt != null) {
                                        final Section section = (Section) sectionMap.get(mpt);

                                        final WorkItem word;
                                        final WorkItemRevision ors;
                                        final WorkItemRevision nrs;
                                        // A step without a work item gets one plus a Working and a
                                        // New revision, each recorded and linked both ways; an
                                        // existing work item keeps its revisions.
                                        if (s.getWorkItem() == null) {
                                            //  Create a new work item
                                            reportProgress(Messages.get("Create work item"),
                                                    celer);
                                            word = (WorkItem) s
                                                    .createChild("EAWorkItem",
                                                    readWorkItemName(s));
                                            if (rec != null) {
                                                rec
                                                        .record(new CreationRecord(
                                                        word, true));
                                            }

                                            word.setStep(s);
                                            s.setWorkItem(word);

                                            //  Create the work item revisions
                                            reportProgress(Messages
                                                    .get("Create working revision"),
                                                    celer);
                                            ors = (WorkItemRevision) word
                                                    .createChild("EAWorkItemRevision",
                                                    "Working");
                                            if (rec != null) {
                                                rec
                                                        .record(new CreationRecord(
                                                        ors, true));
                                            }

                                            reportProgress(Messages
                                                    .get("Create new revision"),
                                                    celer);
                                            nrs = (WorkItemRevision) word
                                                    .createChild("EAWorkItemRevision",
                                                    "New");
                                            if (rec != null) {
                                                rec
                                                        .record(new CreationRecord(
                                                        nrs, true));
                                            }
                                            ors.setWorkItem(word);
                                            word.setWorkingRevision(ors);
                                            nrs.setWorkItem(word);
                                            word.setNewRevision(nrs);
                                        } else {
                                            //  Update existing work item
                                            word = s.getWorkItem();
                                            ors = word.getWorkingRevision();
                                            nrs = word.getNewRevision();
                                        }

                                        //  Connect the work item to its section
                                        if (rec != null) {
                                            // The work item and its section are joined in both
                                            // directions, each side recorded before the change.
                                            rec.record(word
                                                    .getModelPropertyByName(
                                                    "sections"));
                                        }
                                        (word
                                                .getSections(true)).addSection(section);
                                        if (rec != null) {
                                            rec.record(section
                                                    .getModelPropertyByName(
                                                    "workItems"));
                                        }
                                        section.getWorkItems(true)
                                                .addWorkItem(word);

                                        //  Collect the original artifacts
                                        final ArrayList oartifacts = new ArrayList();
                                        final ArrayList nartifacts = new ArrayList();
                                        // Existing artifacts come from the new revision's
                                        // branches, each paired with both revisions; the imported
                                        // step's artifacts form the other side of the merge.
                                        final MetaElementCollection ndos = nrs
                                                .getBranches(false);
                                        if (ndos != null
                                                && !ndos.isMetaModelElementEmpty())
                                        {
                                            final DiagramElement[] nds = ndos
                                                    .toMetaModelElementArray();
                                            for (final DiagramElement nd : nds)
                                            {
                                                oartifacts
                                                        .add(RevisionArtifacts.pair(
                                                        nd, ors, nrs));
                                            }
                                        }

                                        //  Get all the new artifacts of the imported step
                                        final ImportedArtifact[] prs = ds.getArtifacts();
                                        if (prs != null) {
                                            nartifacts.addAll(Arrays.asList(prs));
                                        }

                                        // The artifact importer merges old and new artifacts for
                                        // this work item and receives stepReports, whose work
                                        // items are revisited after the loop.
                                        new ArtifactImporter(
                                                rec, stepReports, word, celer,
                                                ors, dm, nrs, fl, parent).merge(oartifacts,
                                                nartifacts);
                                    }
                                }
                            }
                        }

                        //  Update the revisions of the reported work items
                        for (final WorkItem word : (ArrayList<WorkItem>) stepReports)
                        {
                            // The validation cache is cleared before each reported work item's
                            // revisions are updated.
                            ValidationCache.getInstance().clear();
                            updateRevision(word.getWorkingRevision(),
                                    true);
                            updateRevision(word.getNewRevision(),
                                    true);
                        }

                        reportProgress(Messages.get("Add deliverable completed"), celer);
                        // The lane shape is returned only after the finally blocks restore
                        // recording, end the context, close the guard and unlock the database.
                        return laneShape;
                    } finally {
                        recordMgr.setSuspended(recording);
                    }
                } finally {
                    ctx.end();
                }
            } finally {
                mgrRec.end();
            }
        } finally {
            try {
                dc.unlock();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    private static void resizeShape(ShapeView lsShape,
            int maxWidth)
    {
        ShapeLabel comp = lsShape.getLabel();
        Rectangle bounds = comp.getBounds();
        // Only labels wider than maxWidth change. The label is first centred on the shape at
        // maxWidth; for example centre 500 and maxWidth 150 give x 425.
        if (bounds.width > maxWidth) {
            comp
                    .setBounds(
                    lsShape.getCenterX() - maxWidth / 2,
                    bounds.y, maxWidth, bounds.height);
            Dimension dim;
            // A non-wrapping label is switched to wrapping only long enough to measure its wrapped
            // size and switched back; a wrapping label is measured as it is.
            if (!comp.isWrapping()) {
                //  Force the shape to layout with the specified width.
                try {
                    comp.setWrapping(true);
                    dim = comp.getPreferredSize();
                } finally {
                    comp.setWrapping(false);
                }
            } else {
                //  Use the dimension given by the current layout.
                dim = comp.getPreferredSize();
            }
            //  Set the size of the shape
            comp.setPreferredWidth(dim.width);
            // The measured size becomes the preferred size, and the label is centred on the shape
            // again with it before its layout is refreshed.
            comp.setPreferredHeight(dim.height);
            comp
                    .setBounds(
                    lsShape.getCenterX() - dim.width / 2,
                    bounds.y, dim.width, dim.height);
            comp.refreshLayout();
        }
    }

    /**
     * Report progress to a progress listener.
     */
    private static void reportProgress(String msg,
            final ProgressListener celer) {
        // A null listener makes progress reporting a no-op, so callers may pass null.
        if (celer != null) {
            celer.showStatus(msg);
        }
    }

    /**
     * Open the diagram file and return its diagram, if any.
     */
    protected static DiagramView getShapeOfElement(DiagramFile element,
            ProjectContext dm) {
        // The file is opened through the project's file container; its editor is returned only
        // when it is a DiagramView, otherwise null.
        dm.getFiles()
                .openFile(element);
        DiagramEditor ew = element.getEditor();
        if (ew instanceof DiagramView) {
            return (DiagramView) ew;
        }

        return null;
    }

    public static void addDiagramType(final ArtifactCreator mc,
            Component context) {
        // The user picks from the artifact diagram types under the repository root; cancelling
        // returns without creating anything.
        String[] types = DiagramTypes.artifactTypes();

        DiagramTypeItem item = DiagramTypeChooser
                .choose(mc.getModelRepository().getRoot(), true,
                types, Messages.get("Select Diagram Type"), context);
        if (item == null) {
            return;
        }

        mc.createDiagramOfType(item.getType());
    }

    public static void addPart(final ArtifactCreator mc) {
        // This and the helpers below forward straight to the matching ArtifactCreator method.
        mc.createPart();
    }

    public static void addDiagram(final ArtifactCreator mc) {
        mc.createDiagram();
    }

    public static void addDataTable(final ArtifactCreator mc) {
        mc.createDataTable();
    }

    public static void addEtlTable(final ArtifactCreator mc) {
        mc.createEtlTable();
    }

    public static void addText(final ArtifactCreator mc) {
        mc.createText();
    }

    public static void addFile(final ArtifactCreator mc) {
        mc.createFile();
    }

    public static void addFolder(final ArtifactCreator mc) {
        mc.createFolder();
    }

    public static void addDrawer(final ArtifactCreator mc) {
        mc.createDrawer();
    }
}
