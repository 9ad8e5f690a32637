/*
 * Decides whether diagrams and their elements may be edited without the Process Designer license,
 * tells users when they may not, and switches models between locked and editable. isEditable,
 * requiresLicense and confirmLockChange start from LicenseState's licensed flag. After that,
 * requiresLicense classifies the diagram, and the in-memory lockedModelIds set holds the ids the
 * user chose to edit through confirmLockChange. Per-element lock flags live in a marker property:
 * setLocked writes them through LockApplier, and isLockedByAncestor reads them across related
 * elements. checkEditable refuses locked elements; between beginBatch and endBatch the refusals
 * are queued in PendingPrompts and shown as one dialog when the outermost batch ends.
 */
package app.architecture;

import java.awt.Component;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashSet;

import app.datatable.Deliverable;
import app.datatable.DeliverableActivity;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementFilter;
import app.datatable.ElementRef;
import app.datatable.Lane;
import app.datatable.LaneContainer;
import app.datatable.LockProperty;
import app.datatable.ModelProperty;
import app.datatable.NestedLane;
import app.datatable.Phase;
import app.datatable.ProcessActivity;
import app.datatable.ProcessInput;
import app.datatable.ProcessOutput;
import app.datatable.ProcessPart;
import app.datatable.ProcessSeparator;
import app.datatable.Step;
import app.etl.NodeLocks;
import app.etl.TreeNodes;
import app.support.ErrorLogger;
import app.ui.Dialogs;
import app.i18n.Messages;
import app.icons.IconProvider;
import app.model.ModelRepository;
import app.core.ProjectInfo;
import app.datatable.MetaModelElement;
import v.modelfilter.ModelFilter;
import app.config.FeatureFlags;
import app.util.FileCopier;

/**
 * Edit-mode checks related to licensing of predefined process models.
 */
public class LicenseGuard {

    /**
     * Converts the tree diagram and applies the Diagram overload.
     */
    public static boolean isReadOnly(app.etl.Diagram etlDiagram) {
        Diagram diagram = EaDiagramFacade.toDiagram(etlDiagram);
        return isReadOnly(diagram);
    }

    public static boolean isReadOnly(app.datatable.DiagramElement d) {
        Diagram subject = EaDiagramFacade.toDiagram(d);
        return isReadOnly(subject);
    }

    /**
     * True when LicenseState reports a license or isEditable accepts the diagram; isEditable
     * itself returns true whenever licensed, so for an unlicensed product the result is
     * isEditable's answer alone.
     */
    public static boolean isReadOnly(Diagram subject) {
        return LicenseState.getInstance().isLicensed() || isEditable(subject);
    }

    /**
     * With no diagram, isEditable(null) reaches requiresLicense(null), which is false, so
     * unlicensed this returns false and licensed it returns true; the result equals isLicensed.
     */
    @Deprecated
    public static boolean isReadOnly() {
        return isReadOnly((Diagram) null);
    }

    /**
     * A prompt is due only when unlicensed and the element's diagram is nonetheless editable, that
     * is, requiresLicense held and the diagram is type 4 or its id is in lockedModelIds.
     */
    private static boolean isLicensePromptNeeded(DiagramElement d) {
        Diagram subject = EaDiagramFacade.toDiagram(d);
        return needsLicensePromptFor(subject);
    }

    private static boolean needsLicensePromptFor(Diagram subject) {
        boolean needed = !LicenseState.getInstance().isLicensed() && isEditable(subject);
        return needed;
    }

    /**
     * Ids are added when confirmLockChange runs with lock true and removed with lock false;
     * isEditable treats membership as permission to edit. Being a set, repeated adds or removes of
     * one id change nothing further.
     */
    private static HashSet<String> lockedModelIds = new HashSet<String>();

    /**
     * Non-null only while a batch opened by beginBatch is running; checkEditable queues refusals
     * here instead of showing a dialog at once.
     */
    private static PendingPrompts pendingPrompts;

    /**
     * Writes the lock flag onto each element the walker hands to LockApplier in canvas mode;
     * elements lacking the marker property stay as they are, since applyLockState ignores them.
     */
    public static void setLocked(app.datatable.DiagramElement d, boolean make) {
        ModelVisitor visitor = new LockApplier(make);
        WalkOptions options = new WalkOptions();
        options.canvasMode = true;
        ModelWalker.walk(d, options, visitor);
    }

    /**
     * Nesting depth of beginBatch calls; only the outermost pair creates and flushes the queue, so
     * each beginBatch must be matched by exactly one endBatch.
     */
    private static volatile int lockDepth;

    /**
     * E.g. nested batches: depth 0 to 1 creates the queue, 1 to 2 reuses it, and endBatch from 2
     * to 1 leaves it open until 1 to 0 shows one dialog.
     */
    public static void beginBatch() {
        if (lockDepth == 0) {
            pendingPrompts = new PendingPrompts();
        }
        lockDepth++;
    }

    /**
     * Flushes and drops the queue only when the depth returns to zero, so inner endBatch calls
     * show nothing.
     */
    public static void endBatch() {
        lockDepth--;
        if (lockDepth == 0) {
            pendingPrompts.flush();
            pendingPrompts = null;
        }
    }

    /**
     * Refuses only an element whose diagram needs a prompt and whose own or inherited marker flag
     * is set; everything else passes, including every element when licensed. A refusal either
     * joins the open batch or shows its dialog straight away.
     */
    public static boolean checkEditable(Component parentUI, DiagramElement subject) {
        if (isLicensePromptNeeded(subject)) {
            if (isLockedByAncestor(subject)) {
                if (pendingPrompts != null) {
                    pendingPrompts.enqueue(parentUI, subject);
                }
                else {
                    showLicenseRequired(parentUI, subject);
                }
                return false;
            }
            return true;
        }
        else {
            return true;
        }
    }

    /**
     * Whether the element may be deleted: checkEditable for it and each element under it, which go with it; one refusal
     * names those that may not be edited.
     */
    public static boolean checkDeletable(Component parentUI, DiagramElement subject) {
        // A one-element array lets the lambda clear the flag, which a captured local variable
        // could not be.
        boolean[] editable = { true };
        beginBatch();
        try {
            ModelWalker.walk(subject, new WalkOptions(), element -> {
                // The non-short-circuit &= keeps calling checkEditable after the first refusal, so
                // every locked element is queued; with two or more, the flush shows the general
                // message once.
                editable[0] &= checkEditable(parentUI, element);
                return true;
            });
        }
        finally {
            // In finally, so the batch is closed and its dialog shown even if the walk throws,
            // keeping lockDepth balanced.
            endBatch();
        }
        return editable[0];
    }

    static void showLicenseRequired(Component parentUI, DiagramElement... elements) {
        // Nothing is shown without a parent component or elements; a flush whose components are
        // all hidden passes null and so stays silent.
        if (parentUI != null && elements != null && elements.length > 0) {
            // Two or more elements get one general message instead of naming a kind.
            if (elements.length >= 2) {
                String title = Messages.get("Modify Models");
                String message = Messages.get("To modify pre-defined models, Process Designer license is required.");
                Dialogs.showMessage(parentUI, message, title, 1);

            }
            else {
                DiagramElement element = elements[0];

                // The default word comes from the message text for the element's icon id and
                // serves both title and message. The instanceof chain below replaces it with a
                // capitalised title word and a lower-case message word, and the first matching
                // type wins.
                String geID = IconProvider.getInstance().getIconId(element.getModelType());
                String label = Messages.get(geID);
                String modelID = label;
                if (element instanceof Phase) {
                    label = Messages.get("Phase");
                    modelID = Messages.get("phase");
                }
                else if (element instanceof Lane) {
                    label = Messages.get("Lane");
                    modelID = Messages.get("lane");
                }
                else if (element instanceof Deliverable) {
                    label = Messages.get("Deliverable");
                    modelID = Messages.get("deliverable");
                }
                else if (element instanceof ElementRef) {
                    label = Messages.get("Work Item");
                    modelID = Messages.get("work item");
                }
                else if (element instanceof Step) {
                    label = Messages.get("Step");
                    modelID = Messages.get("step");
                }
                else if (element instanceof ProcessInput) {
                    label = Messages.get("Input");
                    modelID = Messages.get("input");
                }
                else if (element instanceof ProcessOutput) {
                    label = Messages.get("Output");
                    modelID = Messages.get("output");
                }
                else if (element instanceof ProcessPart) {
                    label = Messages.get("Part");
                    modelID = Messages.get("part");
                }
                else if (element instanceof ProcessSeparator) {
                    label = Messages.get("Separator");
                    modelID = Messages.get("separator");
                }
                else if (element instanceof MetaModelElement) {
                    label = Messages.get("Artifact");
                    modelID = Messages.get("artifact");
                }

                // E.g. a single Step gives a title built from "Modify {0}" with the translated
                // Step word, and a message naming the lower-case step word.
                String title = Messages.format("Modify {0}", new String[] { label });
                String message = Messages.format("To modify pre-defined {0}, Process Designer license is required.", new String[] { modelID });
                Dialogs.showMessage(parentUI, message, title, 1);
            }
        }
    }

    /**
     * Sets the lock flag kept in the element's marker property. Returns whether that property was
     * found.
     */
    static boolean applyLockState(DiagramElement element, boolean lock) {
        // A null element, or one whose marker property is missing or not a LockProperty, gives
        // false and nothing changes.
        if (element != null) {
            ModelProperty p = element.getModelPropertyByName(LICENSE_PROPERTY);
            if (p instanceof LockProperty) {
                ((LockProperty) p).setLocked(lock);
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the element is locked, or recursively whether its phase, work item, lanes or
     * deliverable are locked.
     */
    public static boolean isLockedByAncestor(DiagramElement element) {
        // An element carrying the marker property is decided by its own flag alone, true or false,
        // before any phase, lane, work item or deliverable is looked at.
        if (element != null) {
            ModelProperty property = element.getModelPropertyByName(LICENSE_PROPERTY);
            if (property instanceof LockProperty) {
                return ((LockProperty) property).isLocked();
            }
        }
        // Without the marker, an activity inherits from its phase first, then from its work item.
        if (element instanceof ProcessActivity) {
            ProcessActivity device = (ProcessActivity) element;
            Phase parent = device.getPhase();
            if (parent != null && isLockedByAncestor(parent)) {
                return true;
            }
            ElementRef subParent = device.getWorkItem();
            if (subParent != null && isLockedByAncestor(subParent)) {
                return true;
            }
        }
        else if (element instanceof LaneContainer) {
            // recursively check the child lanes
            DiagramElement[] lanes = ((LaneContainer) element).toChildrenArray("BPLane");
            for (DiagramElement lane : lanes) {
                if (isLockedByAncestor(lane)) {
                    return true;
                }
            }
        }
        else if (element instanceof NestedLane) {
            // Nested lanes check their parent lane first, then their own BPLane children.
            NestedLane lane = (NestedLane) element;

            Lane parent = lane.getParentLane();
            if (parent != null && isLockedByAncestor(parent)) {
                return true;
            }

            // recursively check the child lanes
            DiagramElement[] lanes = lane.toChildrenArray("BPLane");
            for (DiagramElement child : lanes) {
                if (isLockedByAncestor(child)) {
                    return true;
                }
            }
        }
        else if (element instanceof DeliverableActivity) {
            // A deliverable activity returns the deliverable's answer outright; without a
            // deliverable it falls through to false.
            DeliverableActivity act = (DeliverableActivity) element;
            Deliverable deliverable = act.getDeliverable();
            if (deliverable != null) {
                return isLockedByAncestor(deliverable);
            }
        }
        return false;
    }

    /**
     * Checks if the editable switch is needed for the model behind the given tree diagram. Only
     * diagrams and phases are considered; <code>false</code> when licensed or for diagrams of
     * type 4.
     */
    public static boolean requiresLicense(app.etl.Diagram etlDiagram) {
        // Tree entries whose model element is neither a diagram nor a phase always give false.
        DiagramElement base = etlDiagram.getModelElement();
        if (base instanceof Diagram || base instanceof Phase) {
            // Checked here because requiresLicense(Diagram) answers true when licensed; this
            // overload turns that case into false.
            if (LicenseState.getInstance().isLicensed()) {
                return false;
            }
            Diagram diagram = EaDiagramFacade.toDiagram(base);
            if (requiresLicense(diagram)) {
                // Type 4 diagrams give false here even when the Diagram check says true, matching
                // isEditable, which treats them as editable.
                if (4 == diagram.getProcessType()) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public static boolean requiresLicense(app.datatable.DiagramElement d) {
        Diagram subject = EaDiagramFacade.toDiagram(d);
        return requiresLicense(subject);
    }

    /**
     * Null gives false and a licensed product gives true; otherwise only diagrams in a locked
     * repository can give true, and the classification below decides in order, the first match
     * winning.
     */
    public static boolean requiresLicense(Diagram subject) {
        if (subject != null) {
            if (LicenseState.getInstance().isLicensed()) {
                return true;
            }
            ModelRepository mr = subject.getModelRepository();
            // A missing model repository counts as unlocked, so the diagram gets false.
            boolean isLocked = mr != null ? isModelLocked(mr.getRepository()) : false;
            if (isLocked) {
                int type = subject.getProcessType();
                String stereo = subject.getStereotype();
                int level = subject.getLevel();

                // General, reference, viewpoint, framework and sample models never give true here.
                if (Diagram.isGeneralModel(type, stereo)) {
                    return false;
                }
                if (Diagram.isReferenceModel(type, stereo)) {
                    return false;
                }
                if (Diagram.isViewpointModel(type, stereo)) {
                    return false;
                }
                if (Diagram.isFrameworkModel(type, stereo)) {
                    return false;
                }
                if (Diagram.isSampleModel(type, stereo)) {
                    return false;
                }
                // The BPMN kinds are tested before the numeric types, so a diagram matching one of
                // them follows its feature flag or tree-node unlock rule whatever its type number.
                if (Diagram.isBpmnProcess(type, stereo)) {
                    return FeatureFlags.bpmnProcessEditable || (NodeLocks.isUnlocked(TreeNodes.nodeOf(subject)));
                }
                if (Diagram.isBpmnConversation(type, stereo)) {
                    return FeatureFlags.bpmnConversationEditable || (NodeLocks.isUnlocked(TreeNodes.nodeOf(subject)));
                }
                if (Diagram.isBpmnChoreography(type, stereo)) {
                    return FeatureFlags.bpmnChoreographyEditable || (NodeLocks.isUnlocked(TreeNodes.nodeOf(subject)));
                }
                if (Diagram.isBpmnModel(type, stereo, false)) {
                    return FeatureFlags.bpmnModelEditable || (NodeLocks.isUnlocked(TreeNodes.nodeOf(subject)));
                }
                // Of the numeric types, 2, 1, 6 and any unlisted value give false, and 4 gives
                // true.
                if (2 == type) {
                    return false;
                }
                if (4 == type) {
                    return true;
                }
                else if (0 == type || 3 == type) {
                    // Types 0 and 3 qualify only from level 1 on: e.g. level 0 gives false, while
                    // level 2 gives true when processKitEditable is set or the tree node is
                    // unlocked.
                    if (level >= 1) {
                        return FeatureFlags.processKitEditable || (NodeLocks.isUnlocked(TreeNodes.nodeOf(subject)));
                    }
                    return false;
                }
                else if (1 == type) {
                    return false;
                }
                else if (6 == type) {
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Unlike requiresLicense(app.etl.Diagram), this converts any tree diagram and skips the
     * licensed and type 4 short-cuts, so a licensed product gets true for any non-null diagram.
     */
    public static boolean requiresLicense2(app.etl.Diagram etlDiagram) {
        Diagram subject = EaDiagramFacade.toDiagram(etlDiagram);
        return requiresLicense(subject);
    }

    /**
     * A null repository gives false, and a repository without a project counts as locked. With a
     * project, its protected flag decides, and a null project gives false.
     */
    public static boolean isModelLocked(ModelRepository mr) {
        boolean isLocked = false;
        if (mr != null) {
            if (mr.hasProject(true)) {
                ProjectInfo project = mr.getProject();
                if (project != null) {
                    isLocked = project.isProtected();
                }
            }
            else {
                isLocked = true;
            }
        }
        return isLocked;
    }

    public static boolean confirmLockChange(Component parentUI, app.etl.Diagram etlDiagram, boolean lock) {
        Diagram subject = EaDiagramFacade.toDiagram(etlDiagram);
        return confirmLockChange(parentUI, subject, lock);
    }

    /**
     * Asks the user to confirm unlocking (<code>lock</code> is <code>true</code>) or locking the
     * diagram, which needs the project to be reopened. Unlocking needs a saved project.
     */
    public static boolean confirmLockChange(Component parentUI, Diagram subject, boolean lock) {
        // A licensed product changes nothing and always gets true, without any dialog.
        if (LicenseState.getInstance().isLicensed()) {
            return true;
        }
        else {
            // Diagrams that need no license get false with no dialog.
            if (requiresLicense(subject)) {
                String message = null;
                String title = null;
                boolean ok = false;
                if (lock) {
                    title = Messages.get("Edit This Process");
                    message = Messages
                            .get("You must reopen the project to perform unlocking. Do you want to reopen project now?\n\nReminder:\nBe careful when make changes.\nIf you are working on a working process, your change may affect the process data.");
                    int conf = Dialogs.confirm(parentUI, message, title, 0, 3);
                    // Only answer 0 from the confirmation counts as acceptance; any other value
                    // leaves ok false and the method returns false.
                    ok = conf == 0;

                }
                else {
                    title = Messages.get("End Editing");
                    message = Messages.get("You must reopen the project to perform locking. Do you want to reopen project now?");
                    int conf = Dialogs.confirm(parentUI, message, title, 0, 3);
                    ok = conf == 0;
                }

                if (ok) {
                    boolean ok2 = true;
                    // Only the unlocking direction needs these checks; the other direction goes
                    // straight to removing the id.
                    if (lock) {
                        // the project has to be saved first
                        ModelRepository mr = subject.getModelRepository();
                        File po = mr.getRepository().getProjectDirectory();
                        // An unsaved project has no directory, so the user is told to save first
                        // and no id is recorded.
                        if (po == null) {
                            title = Messages.get("Make Changes");
                            message = Messages.get("In order to make changes.\nPlease save project first.");
                            Dialogs.showMessage(parentUI, message, title, 1);
                            return false;
                        }
                        int type = subject.getProcessType();
                        String stereo = subject.getStereotype();

                        // BPMN kinds are accepted as they are. Types other than 0 and 3 are
                        // refused with no further message, and types 0 and 3 get the project
                        // folder first, which is a no-op for type 3.
                        if (Diagram.isBpmnProcess(type, stereo)) {
                            ok2 = true;
                        }
                        else if (Diagram.isBpmnConversation(type, stereo)) {
                            ok2 = true;
                        }
                        else if (Diagram.isBpmnChoreography(type, stereo)) {
                            ok2 = true;
                        }
                        else if (Diagram.isBpmnModel(type, stereo, false)) {
                            ok2 = true;
                        }
                        else if (0 != type && 3 != type) {
                            ok2 = false;
                        }
                        else {
                            createSyraRixFolder(subject);
                            ok2 = true;
                        }
                    }
                    if (ok2) {
                        // Adding the id makes isEditable true for this diagram while unlicensed,
                        // as long as requiresLicense still holds; removing it makes isEditable
                        // false again unless the type is 4.
                        setLockedId(subject.getId(), lock);
                        // force model tree to refresh
                        EaDiagramFacade.refreshModelTree();
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public static void setLockedId(String modelID, boolean locked) {
        if (locked) {
            lockedModelIds.add(modelID);
        }
        else {
            lockedModelIds.remove(modelID);
        }
    }

    public static boolean isLockedId(String modelID) {
        return lockedModelIds.contains(modelID);
    }

    public static boolean isEditable(app.etl.Diagram etlDiagram) {
        Diagram diagram = EaDiagramFacade.toDiagram(etlDiagram);
        return isEditable(diagram);
    }

    /**
     * Checks whether the diagram in question is unlocked.
     */
    public static boolean isEditable(Diagram subject) {
        if (LicenseState.getInstance().isLicensed()) {
            return true;
        }
        else {
            // While unlicensed, a diagram that needs no license is reported as not editable.
            if (requiresLicense(subject)) {
                // diagrams of type 4 are always editable
                if (4 == subject.getProcessType()) {
                    return true;
                }

                return isLockedId(subject.getId());
            }
            else {
                return false;
            }
        }
    }

    /**
     * Creates a numbered folder under the project directory, unless the diagram already has one,
     * and copies the files of the diagram's deliverables into it. Diagrams of type 3 are skipped.
     */
    public static void createSyraRixFolder(Diagram subject) {
        // Type 3 gets no folder, so when called from confirmLockChange only type 0 reaches the
        // copying below.
        if (subject.getProcessType() == 3) {
            return;
        }
        String processFolderName = subject.getProcessFolderName();
        // A diagram that already has a folder name is left alone, so repeated unlocking reuses the
        // first folder.
        if (processFolderName == null) {

            File po = subject.getModelRepository().getRepository().getProjectDirectory();

            String prefix = "process";
            // Type 1 gives pm, types 0 and 6 give togaf, and other types keep process.
            switch (subject.getProcessType()) {
                case 1:
                    prefix = "pm";
                    break;
                case 0:
                case 6:
                    prefix = "togaf";
                    break;
            }
            // Numbering is two-digit from 01: e.g. with togaf-01 and togaf-02 present, the loop
            // stops at togaf-03; past 99 the number simply grows to three digits.
            NumberFormat nf = new DecimalFormat("00");
            int i = 1;
            processFolderName = prefix + "-" + nf.format(i++);
            File folder = new File(po, processFolderName);
            while (folder.exists()) {
                processFolderName = prefix + "-" + nf.format(i++);
                folder = new File(po, processFolderName);
            }
            folder.mkdirs();
            ErrorLogger.log("#### customize Guide-Through process -> " + folder);

            // Collects the diagram's built-in deliverable children. Each is cast to Deliverable,
            // and its file is copied to the same relative path under the new folder, with parent
            // directories created first.
            DiagramElement[] documents = ModelFilter.filterChildren(subject, new ModelFilter[] {
                    ModelFilter.ofBuiltIn("EADeliverable"),
            }, (ElementFilter) null);
            if (documents != null) {
                for (DiagramElement element : documents) {
                    Deliverable curd = (Deliverable) element;
                    File source = curd.getFile();
                    File dest = new File(folder, curd.getRelativePath());
                    dest.getParentFile().mkdirs();
                    FileCopier.copy(source, dest);
                    ErrorLogger.log("#### " + curd.getName() + "\n\t" + source + "\n\t" + dest);
                }
            }
            // Stored only after the copying; from then on, later calls see a folder name and
            // return without doing anything.
            subject.setProcessFolderName(processFolderName);
        }
    }

    public static final String APP_NAME = "Model Studio";

    /**
     * Name of the marker property that holds the lock flag of an element.
     */
    public static final String LICENSE_PROPERTY = "vp";

    /**
     * True when the process lies in a repository under licence management: one whose model is
     * locked (isModelLocked).
     */
    public static boolean isManaged(Diagram process) {
        // A null process gives false; isModelLocked also counts a repository without a project as
        // locked.
        return process != null && isModelLocked(process.getModelRepository());
    }
}
