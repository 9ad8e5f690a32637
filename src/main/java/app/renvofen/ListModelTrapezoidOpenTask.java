/*
 * Loads server data for opening a list-model trapezoid and updates the diagram once it is open.
 * resolveOpenData looks up the server project and, when a previous open is recorded, the matching
 * server process. It returns an OpenResult and asks the user whether to fall back to a
 * project-only open when either lookup fails. createRefreshTask records the open on the diagram
 * and returns a ModelRefreshTask that writes ids back and calls syncProcessPort on each port.
 */
package app.renvofen;

import com.vp.vpserver.shared.processmap.VpProcessDTO;
import com.vp.vpserver.shared.processmap.VpProcessProjectDTO;

import java.awt.Component;

import app.model.ModelRepository;
import app.architecture.ExportFileCreator;
import app.architecture.ModelOpenParams;
import app.architecture.ModelOpenTask;
import app.architecture.ProcessMapInfo;
import app.architecture.ProcessReference;
import app.datafill.DataSourceFiller;
import app.datatable.DataSourceElement;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.ElementRepository;
import app.datatable.MetaElementCollection;
import app.datatable.SprintEditor;
import app.datatable.SprintTeamList;
import app.datatable.Step;
import app.datatable.StepCollection;
import app.i18n.Messages;
import app.result.OpenResult;
import app.server.ProcessMapServer;
import app.settings.ModelSettings;
import app.ui.Dialogs;

class ListModelTrapezoidOpenTask extends ModelOpenTask {
    /**
     * Stores the constructor arguments unchanged. listModelId and listModelListBy are the values
     * read from the handle element, while rootModelId and rootModelListBy are the key names they
     * were read from.
     */
    ListModelTrapezoidOpenTask(ListModelTrapezoidAction owner, String name, String listModelId, String listModelListBy,
            String projectId, String displayName, Component dialogParent, String dialogTitle, ProcessMapInfo process,
            ModelOpenParams portSource, String sourceModelId, String rootModelId, String rootModelListBy) {
        super(name);
        this.owner = owner;
        this.sourceValue = listModelId;
        this.targetValue = listModelListBy;
        this.projectId = projectId;
        this.displayName = displayName;
        this.dialogParent = dialogParent;
        this.dialogTitle = dialogTitle;
        this.process = process;
        this.portSource = portSource;
        this.sourceModelId = sourceModelId;
        this.sourceKeyName = rootModelId;
        this.targetKeyName = rootModelListBy;
    }

    @Override
    public <Result> Result resolveOpenData(Class<Result> resultType) {
        return loadProcessData(resultType, sourceValue, targetValue);
    }

    /**
     * Without both stored values, only the project is looked up: a found project gives code 0 with
     * no process reference, and a missing one shows a message and gives code 2.
     */
    private <Result> Result loadProcessData(Class<Result> resultType, String listModelId, String listModelListBy) {
        if (listModelId == null || listModelId.length() <= 0 || listModelListBy == null || listModelListBy.length() <= 0) {
            VpProcessProjectDTO project = ProcessMapServer.findProject(projectId);
            if (project == null) {
                Dialogs.showMessage(dialogParent, Messages.get("Current project is not found in server."));
                return (Result) new OpenResult(2, null, null);
            }
            return (Result) new OpenResult(0, project, null);
        }

        // With stored values, a missing project or process asks the user. A confirm result of 0
        // re-enters this method with null values and falls into the project-only branch above; any
        // other answer returns code 2.
        VpProcessProjectDTO project = ProcessMapServer.findProject(projectId);
        if (project == null) {
            String message = Messages.format("\"{0}\" already opened before, but related project not yet ready.\nDo you want to try again later?\nRemind that keep open will replace previous open data.", new String[] { displayName });
            if (Dialogs.confirm(dialogParent, message, dialogTitle, 0, 3) == 0) {
                return this.loadProcessData(resultType, null, null);
            } else {
                OpenResult openResult = new OpenResult(2, null, null);
                return (Result) openResult;
            }
        }

        VpProcessDTO vpProcess = null;
        // Takes the first server process whose id equals listModelListBy; a null array from the
        // server is handled the same way as no match.
        VpProcessDTO vpProcesss[] = ProcessMapServer.findProcesses(projectId);
        if (vpProcesss != null) {
            int i___ = 0;
            for (int len_ = vpProcesss.length; i___ < len_; i___++) {
                VpProcessDTO proc = vpProcesss[i___];
                if (listModelListBy.equals(proc.getProcessId())) {
                    vpProcess = proc;
                    break;
                }
            }
        }

        if (vpProcess == null) {
            String message = Messages.format("\"{0}\" already opened before, but related process not yet ready.\nDo you want to try again later?\nRemind that keep open will replace previous open data.", new String[] { displayName });
            if (Dialogs.confirm(dialogParent, message, dialogTitle, 0, 3) == 0) {
                return this.loadProcessData(resultType, null, null);
            } else {
                OpenResult openResult = new OpenResult(2, null, null);
                return (Result) openResult;
            }
        }

        // Full success pairs the project with a reference that combines the local process and the
        // server process id and name.
        OpenResult openResult = new OpenResult(0, project, new ProcessReference(process, vpProcess.getProcessId(), vpProcess.getProcessName()));
        return (Result) openResult;
    }

    /**
     * The document settings are keyed by process step; for example step "S1" gives
     * "ListModelTrapezoid-S1-ListModelBy" and "ListModelTrapezoid-S1-ModelId".
     */
    @Override
    public Runnable createRefreshTask(Diagram document) {
        ElementRepository repository = document.getModelRepository();
        ModelRepository modelRepository = repository.getOwnerRepository();
        String settingName = "ListModelTrapezoid-" + portSource.getProcessStepId() + "-";
        ModelSettings.put(document, settingName + "ListModelBy", portSource.getListModelBy());
        ModelSettings.put(document, settingName + "ModelId", sourceModelId);
        // The key names, the project id of the owning repository and the opened diagram id passed
        // here are the values ModelRefreshTask writes onto the handle element.
        return new ModelRefreshTask(this, modelRepository, sourceKeyName, ExportFileCreator.getProjectId(modelRepository), targetKeyName, document.getId());
    }

    // Fills the sprint and sprint team data sources of the first step that holds both
    final void syncProcessPort(ElementRef port, Object sources[]) {
        // Acts only on ports created for this process step and only for kind "SprintTeam"; in that
        // case sources must hold a SprintEditor at index 0 and a SprintTeamList at index 1.
        if (portSource.getProcessStepId().equals(ModelSettings.get(port, "ListModelTrapezoid-ProcessStepId"))
                && "SprintTeam".equals(portSource.getKind())) {
            SprintEditor sprint = (SprintEditor) sources[0];
            SprintTeamList sprintTeam = (SprintTeamList) sources[1];
            String sprintDefinitionId = ModelSettings.get(port, "ListModelTrapezoid-SprintDefinitionId");
            String sprintTeamDefinitionId = ModelSettings.get(port, "ListModelTrapezoid-SprintTeamDefinitionId");
            // Ports without both definition ids recorded by createProcessPort are left alone.
            if (sprintDefinitionId == null || sprintTeamDefinitionId == null) {
                return;
            }

            StepCollection steps;
            steps = port.getSteps(false);
            if (steps == null || steps.isMetaModelElementEmpty()) {
                return;
            }
            // Within each step, the data sources whose DefinitionId equals the port's sprint or
            // sprint team id are picked; if several match, the last one in child order wins.
            for (Step step : steps.getSteps()) {
                DataSourceElement dataSource2_ = null;
                DataSourceElement dataSource2__ = null;
                MetaElementCollection children = step.getContent().getChildren(false);
                if (children == null || children.isMetaModelElementEmpty()) {
                    continue;
                }
                DiagramElement es[] = children.toMetaModelElementArray();
                int i = 0;
                for (int len = es.length; i < len; i++) {
                    DiagramElement element = es[i];
                    if (!(element instanceof DataSourceElement)) {
                        continue;
                    }

                    DataSourceElement dataSource = (DataSourceElement) element;
                    String definitionId = ModelSettings.get(dataSource, "ListModelTrapezoid-DefinitionId");
                    if (sprintDefinitionId.equals(definitionId)) {
                        dataSource2_ = dataSource;
                        continue;
                    }
                    if (!sprintTeamDefinitionId.equals(definitionId)) {
                        continue;
                    }
                    dataSource2__ = dataSource;
                }

                // Only the first step that holds both data sources is filled, and the sprint team
                // source is filled only when filling the sprints reports true.
                if (dataSource2_ != null && dataSource2__ != null) {
                    if (DataSourceFiller.fillSprints(dataSource2_, sprint)) {
                        DataSourceFiller.fillSprintTeams(dataSource2__, sprintTeam);
                    }
                    return;
                }
            }
        }
    }

    final ListModelTrapezoidAction owner;
    /**
     * sourceValue and targetValue hold the stored project and diagram values, which may be empty
     * on a first open.
     */
    final String sourceValue;
    final String targetValue;
    final String projectId;
    final String displayName;
    final Component dialogParent;
    final String dialogTitle;
    final ProcessMapInfo process;
    final ModelOpenParams portSource;
    final String sourceModelId;
    final String sourceKeyName;
    final String targetKeyName;
}
