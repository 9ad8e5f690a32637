/*
 * Opens a list-model trapezoid and builds the process port it relies on. openListModelTrapezoid
 * checks, in order, that the finder lookups succeeded, that the handle element exists, that its
 * key names and process id are set, that the process is known and that the project files exist. It
 * then reuses or creates a process element and relay task and hands a ListModelTrapezoidOpenTask
 * to ProcessOpener. createProcessPort runs the creation wizard twice, once per data-source
 * initializer, and ties the port to the two data sources through generated definition ids that
 * ListModelTrapezoidOpenTask.syncProcessPort matches later.
 */
package app.renvofen;

import java.awt.Component;
import java.util.ArrayList;

import app.support.BlankSearchText;
import app.architecture.DiagramHolder;
import app.architecture.EaDiagramFacade;
import app.architecture.ExportFileCreator;
import app.architecture.ModelOpenParams;
import app.architecture.ProcessMapInfo;
import app.architecture.ProcessOwner;
import app.datatable.DataSourceElement;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementContainer;
import app.datatable.ElementRef;
import app.datatable.ElementRepository;
import app.datatable.HandleElement;
import app.datatable.MetaElementCollection;
import app.datatable.ProcessElement;
import app.datatable.RelayTask;
import app.datatable.Step;
import app.datatable.TrapezoidRef;
import app.datatable.WorkItemOutput;
import app.diagram.editor.EditorDocument;
import app.diagram.editor.TrapezoidAction;
import app.config.FeatureFlags;
import app.syrarix.SyraRixActions;
import app.i18n.Messages;
import app.process.open.OpenProcessTask;
import app.process.open.ProcessOpener;
import app.icons.IconProvider;
import app.model.ModelRepository;
import app.settings.ModelSettings;
import app.ui.Dialogs;
import app.wizard.CreationWizard;
import app.wizard.EditorContext;

public class ListModelTrapezoidAction extends TrapezoidAction {
    /**
     * Unpacks the open parameters into the five ids of the main constructor, using the process
     * step id as the project id.
     */
    public ListModelTrapezoidAction(EditorDocument document, ModelOpenParams openParams) {
        this(document, openParams.getProcessStepId(), openParams.getSprintTeamModelId(), openParams.getSprintTeamModelListBy(),
                openParams.getSprintModelId(), openParams.getSprintModelListBy());
    }

    /**
     * Registers the action with the superclass under the fixed name "ListModelTrapezoid" plus the
     * five ids.
     */
    public ListModelTrapezoidAction(EditorDocument document, String projectId, String sprintTeamModelId, String sprintTeamModelListBy,
            String sprintModelId, String sprintModelListBy) {
        super(document, "ListModelTrapezoid", projectId, sprintTeamModelId, sprintTeamModelListBy, sprintModelId, sprintModelListBy);
    }

    /**
     * Each failed check shows one message titled from the trapezoid kind or model name and returns
     * without opening anything; only the fully configured path reaches ProcessOpener.
     */
    public void openListModelTrapezoid(Component parent, ModelOpenParams e, String handleId) {
        ModelRepository modelRepository = CurrentProject.get();
        ElementRepository repository = modelRepository.getElementRepository();
        ElementRef port = PortFinder.find(true);
        Step step = StepFinder.find(true);
        HandleElement handle = HandleFinder.find(true);
        ElementContainer list = ListFinder.find(true);
        ElementContainer output = OutputFinder.find(true);
        String trapezoidKind = e.getKind();
        String[] trapezoidId = e.getProcessIds();
        String processId;
        // Only the first process id counts; for example {"P1", "P2"} gives "P1", and a null or
        // empty array leaves processId null, which is rejected only once the key names are
        // confirmed set.
        if (trapezoidId == null || trapezoidId.length <= 0) {
            processId = null;
        } else {
            processId = trapezoidId[0];
        }

        String rootModelId = e.getModelIdKey();
        String rootModelListBy = e.getListByKey();
        // Any of the five lookups returning null aborts before the handle is looked up; the
        // message text depends on whether process creation is allowed.
        if (port == null || step == null || handle == null || list == null || output == null) {
            trapezoidKind = IconProvider.getInstance().getDisplayName(trapezoidKind);
            String errorTitle = Messages.format("Open \"{0}\"", new String[] { Messages.get(trapezoidKind) });
            String errorMsg;
            if (FeatureFlags.allowProcessCreation) {
                errorMsg = Messages.get("Invalid List Model Trapezoid");
            } else {
                errorMsg = Messages.get("Cannot create process.");
            }

            Dialogs.showMessage(parent, errorMsg, errorTitle, 0);
            return;
        } else {
            DiagramElement model = repository.findElement(handleId);
            if (model == null) {
                trapezoidKind = IconProvider.getInstance().getDisplayName(trapezoidKind);
                String errorTitle = Messages.format("Open \"{0}\"", new String[] { Messages.get(trapezoidKind) });
                Dialogs.showMessage(parent, Messages.format("{0} not found", new String[] { Messages.get(trapezoidKind) }), errorTitle, 0);
                return;
            } else {
                String modelName = model.getModelPropertyAsString("name");
                // rootModelId and rootModelListBy are property key names, not values; both must be
                // non-empty, otherwise the "not yet configure properly" message is shown.
                if (rootModelId != null && rootModelId.length() != 0 && rootModelListBy != null && rootModelListBy.length() != 0) {
                    if (processId == null || processId.length() == 0) {
                        String errorTitle = Messages.format("Open \"{0}\"", new String[] { modelName });
                        Dialogs.showMessage(parent, Messages.get("Not yet set process."), errorTitle, 0);
                        return;
                    }

                    // Linear scan of the known processes that keeps the first whose id equals
                    // processId; no match leaves process null and ends with "Specified process not
                    // found."
                    ProcessMapInfo process = null;
                    ProcessMapInfo handleObj[] = ExportFileCreator.getProcesses();
                    int portIdx = 0;
                    for (int len = handleObj.length; portIdx < len; portIdx++) {
                        if (processId.equals(handleObj[portIdx].getId())) {
                            process = handleObj[portIdx];
                            break;
                        }
                    }

                    if (process == null) {
                        String errorTitle = Messages.format("Open \"{0}\"", new String[] { modelName });
                        Dialogs.showMessage(parent, Messages.get("Specified process not found."), errorTitle, 0);
                        return;
                    }

                    // The file check gets one second chance: after promptSave the check is
                    // repeated once, and a second failure ends with "Project not yet saved."
                    boolean valid = OpenProcessTask.allFilesExist(modelRepository);
                    if (!valid) {
                        EaDiagramFacade.promptSave();
                        valid = OpenProcessTask.allFilesExist(modelRepository);
                    }

                    if (!valid) {
                        String errorTitle = Messages.format("Open \"{0}\"", new String[] { modelName });
                        Dialogs.showMessage(parent, Messages.get("Project not yet saved."), errorTitle, 0);
                        return;
                    }

                    // Reads the values stored under the two configured keys; ModelRefreshTask
                    // writes the project id under the first key and the opened diagram id under
                    // the second, so they identify a previously opened diagram.
                    String rootModelId_ = model.getModelPropertyAsString(rootModelId);
                    String rootModelId__ = model.getModelPropertyAsString(rootModelListBy);
                    ExportFileCreator modelDef = new ExportFileCreator(process, ProcessOwner.Self);
                    DiagramElement es[] = null;
                    ProcessElement uniqueProcess = null;
                    RelayTask uniqueStep = null;
                    ArrayList uniqueProcesses = new ArrayList();
                    // Collects the handle's process elements whose process equals the definition
                    // built for the selected process; if there are none, the relay task search
                    // below is skipped.
                    MetaElementCollection children = handle.getChildren(false);
                    if (children != null && !children.isMetaModelElementEmpty()) {
                        es = children.toMetaModelElementArray();
                        int i___ = 0;
                        for (int len_ = es.length; i___ < len_; i___++) {
                            DiagramElement element = es[i___];
                            if (element instanceof ProcessElement) {
                                ProcessElement box = (ProcessElement) element;
                                if (box.getProcess().equals(modelDef)) {
                                    uniqueProcesses.add(box);
                                }
                            }
                        }
                    }
                    // Look for an existing task of this process that already opens the configured model
                    if (rootModelId_ != null && rootModelId_.length() > 0 && rootModelId__ != null && rootModelId__.length() > 0
                            && !uniqueProcesses.isEmpty()) {
                        // Accepts the first relay task that belongs to a collected process element
                        // and whose trapezoid diagram has id rootModelId__ inside a repository
                        // whose project id is rootModelId_. For example, stored values "proj-A"
                        // and "diag-7" reuse the task pointing at diagram "diag-7" of project
                        // "proj-A".
                        children = list.getChildren(false);
                        if (children != null && !children.isMetaModelElementEmpty()) {
                            es = children.toMetaModelElementArray();
                            int i___ = 0;
                            for (int len_ = es.length; i___ < len_; i___++) {
                                DiagramElement element = es[i___];
                                if (element instanceof RelayTask) {
                                    RelayTask relayTask = (RelayTask) element;
                                    ProcessElement box = relayTask.getProcessElement();
                                    if (uniqueProcesses.contains(box)) {
                                        TrapezoidRef trapezoid = relayTask.getTrapezoid();
                                        if (trapezoid != null) {
                                            Diagram relatedModel = trapezoid.getDiagram();
                                            if (relatedModel != null
                                                    && rootModelId__.equals(relatedModel.getId())
                                                    && rootModelId_.equals(ExportFileCreator.getProjectId(relatedModel.getModelRepository().getOwnerRepository()))) {
                                                uniqueProcess = box;
                                                uniqueStep = relayTask;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // uniqueProcess and uniqueStep are set together by the search, so either both
                    // are found or both are created here, first the process element and then the
                    // relay task on it.
                    if (uniqueProcess == null) {
                        if (FeatureFlags.allowProcessCreation) {
                            uniqueProcess = createProcessElement(modelDef, modelName);
                        } else {
                            String openTitle = Messages.format("Open \"{0}\"", new String[] { modelName });
                            Dialogs.showMessage(parent, Messages.get("Cannot create process."), openTitle, 0);
                            return;
                        }
                    }
                    // Reached with null only when the previous branch has just created the process
                    // element, so the new relay task hangs under that fresh element.
                    if (uniqueStep == null) {
                        if (FeatureFlags.allowProcessCreation) {
                            uniqueStep = createRelayTask(uniqueProcess, modelName);
                        } else {
                            String openTitle = Messages.format("Open \"{0}\"", new String[] { modelName });
                            Dialogs.showMessage(parent, Messages.get("Cannot create process."), openTitle, 0);
                            return;
                        }
                    }
                    String openTitle = Messages.format("Open \"{0}\"", new String[] { modelName });
                    String projectId = ExportFileCreator.getProjectId(modelRepository);
                    // The task carries the stored project and diagram values for resolveOpenData,
                    // plus handleId and the key names that its refresh task uses to write the new
                    // ids back onto the handle element.
                    ListModelTrapezoidOpenTask task = new ListModelTrapezoidOpenTask(this, openTitle, rootModelId_, rootModelId__, projectId, modelName, parent, openTitle, process, e, handleId, rootModelId, rootModelListBy);
                    Diagram diagram = EaDiagramFacade.getDiagram(uniqueStep);
                    // Opens the relay task's diagram, wrapped in a DiagramHolder, through the port
                    // found at the start.
                    ProcessOpener.open(parent, port, uniqueStep, task, new DiagramHolder(diagram));
                    return;
                } else {
                    String errorTitle = Messages.format("Open \"{0}\"", new String[] { modelName });
                    Dialogs.showMessage(parent, Messages.get("List Model Trapezoid not yet configure properly."), errorTitle, 0);
                    return;
                }
            }
        }
    }

    /**
     * Returns null when the source dialog is cancelled or its selection is not of kind
     * "SprintTeam"; otherwise it returns a new port with two linked data sources.
     */
    public static ElementRef createProcessPort(Component parent, Diagram container) {
        ModelOpenParams openParams = ProcessPortSourceDialog.chooseSource(parent, container);
        if (openParams == null || !"SprintTeam".equals(openParams.getKind())) {
            return null;
        }

        ElementRepository repository = container.getModelRepository();
        // One-slot and two-slot arrays let the wizard listeners hand back the port and the data
        // sources they create; the sprint source lands in slot 0 and the sprint team source in
        // slot 1.
        ElementRef port[] = new ElementRef[1];
        DataSourceElement dataSource[] = new DataSourceElement[2];
        EditorContext mxEditor = new EditorContext(container);
        CreationWizard wizard = new CreationWizard(mxEditor, null);
        // Each wizard pass creates one data source through the attached initializer
        SprintTableInitializer pkg = new SprintTableInitializer(port, dataSource, repository);
        // Each listener is attached only for its own wizard pass, so each pass reaches one
        // initializer. The sprint pass must run first because the team initializer links its
        // source to dataSource[0].
        wizard.addListener(pkg);
        SyraRixActions.addPart(wizard);
        wizard.removeListener(pkg);
        SprintTeamTableInitializer teamPkg = new SprintTeamTableInitializer(dataSource, repository);
        wizard.addListener(teamPkg);
        SyraRixActions.addPart(wizard);
        wizard.removeListener(teamPkg);
        // port[0] is filled only by SprintTableInitializer during the first pass, so this line
        // depends on that pass having created a port.
        port[0].setName("Process Port");
        ModelSettings.put(port[0], "ListModelTrapezoid-ProcessStepId", openParams.getProcessStepId());
        // The same generated id goes on the port and on the sprint data source; syncProcessPort
        // later finds the data source by comparing these two settings.
        String uniqueId = BlankSearchText.newId();
        ModelSettings.put(port[0], "ListModelTrapezoid-SprintDefinitionId", uniqueId);
        ModelSettings.put(dataSource[0], "ListModelTrapezoid-DefinitionId", uniqueId);
        // One WorkItemOutput per data source, sprint first and sprint team second, each added to
        // the port's outputs.
        WorkItemOutput output = (WorkItemOutput) port[0].createChild("WorkItemOutput");
        output.setSource(dataSource[0]);
        port[0].getOutputs(true).add(output);
        // A fresh id, distinct from the sprint one, links the port to the sprint team data source
        // in the same way.
        uniqueId = BlankSearchText.newId();
        ModelSettings.put(port[0], "ListModelTrapezoid-SprintTeamDefinitionId", uniqueId);
        ModelSettings.put(dataSource[1], "ListModelTrapezoid-DefinitionId", uniqueId);
        output = (WorkItemOutput) port[0].createChild("WorkItemOutput");
        output.setSource(dataSource[1]);
        port[0].getOutputs(true).add(output);
        return port[0];
    }
}
