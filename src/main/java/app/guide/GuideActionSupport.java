/*
 * Static helpers for the guide-through process commands, all working through a ProcessModel's
 * model properties. processMapFileId and repositoryFileIds link the process to its sub-diagrams,
 * and lastId counts the ids handed out. validateProcess records its problem count in the shared
 * ValidationCache. After an edit, the update methods clear that whole cache and refresh the model
 * tree, so no cached count outlives a change. The protected constructor lets commands subclass the
 * class, though every member is static.
 */
package app.guide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.architecture.EaDiagramFacade;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.Lane;
import app.datatable.LaneCollection;
import app.datatable.Phase;
import app.datatable.PhaseCollection;
import app.datatable.ProcessModel;
import app.datatable.Step;
import app.datatable.StepCollection;
import app.datatable.WorkItemRevision;
import app.etl.DiagramFile;
import app.etl.ProcessMapFile;
import app.etl.RepositoryFile;
import app.i18n.Messages;
import app.project.ProjectContext;
import app.reports.ValidationCache;
import app.validation.ProcessValidationDialog;

/**
 * What the guide-through process commands share: the process map and deliverable repository of
 * a process, new ids, names read for new lanes, deliverables and work items, validation, and the
 * refresh of elements an import changed.
 */
public class GuideActionSupport
{
    protected GuideActionSupport()
    {
    }

    /** The process map of the process, created ("ProcessMap") and named after it on first use. */
    public static ProcessMapFile openDefaultProcessMap(ProcessModel process, ProjectContext project)
    {
        // Looks up the stored map id; if it names no file, or a file of another kind, a new map is
        // created instead of failing.
        DiagramFile map = project.getFiles().findFile(process.getProcessMapFileId());
        if (map instanceof ProcessMapFile)
            return (ProcessMapFile) map;
        // The cast relies on the facade returning a ProcessMapFile for the "ProcessMap" kind; any
        // other type would throw ClassCastException here.
        ProcessMapFile created = (ProcessMapFile) EaDiagramFacade.createDiagramFile(project.getFiles(), "ProcessMap",
                process.getProcessName());
        // Both steps are needed: the sub-diagram link makes the map part of the process, and the
        // stored id lets the next call find it instead of creating a second map.
        process.addSubDiagram(created);
        process.setModelPropertyAsString("processMapFileId", created.getId());
        return created;
    }

    /** Creates a deliverable repository ("DeliverableRepository") of the process and lists it. */
    public static RepositoryFile createDeliverableRepository(ProcessModel process, ProjectContext project)
    {
        RepositoryFile created = (RepositoryFile) EaDiagramFacade.createDiagramFile(project.getFiles(),
                "DeliverableRepository", Messages.get("Deliverable Repository"));
        process.addSubDiagram(created);
        // Copies the existing ids, treating a null array as none, and appends the new one. The
        // property is replaced as a whole, so with ids R1 and R2, the stored array [R1] becomes
        // [R1, R2].
        List<String> ids = new ArrayList<String>();
        if (process.getRepositoryFileIds() != null)
            ids.addAll(Arrays.asList(process.getRepositoryFileIds()));
        ids.add(created.getId());
        process.setModelPropertyAsStringArray("repositoryFileIds", ids.toArray(new String[ids.size()]));
        return created;
    }

    /** The next id of the process's elements: "P1", "P2"... counted in the process ("lastId"). */
    public static String getNewId(ProcessModel process)
    {
        // The counter is written back before returning, so successive calls never hand out the
        // same id: with lastId 4 the call stores 5 and returns "P5".
        int next = process.getModelPropertyAsInt("lastId") + 1;
        process.setModelPropertyAsInt("lastId", next);
        return "P" + next;
    }

    /**
     * Checks the process: every phase named and every lane with a deliverable. Returns the number
     * of problems (0: valid); with show set, the validation dialog lists them.
     */
    public static int validateProcess(ProcessModel process, boolean show)
    {
        List<String> problems = new ArrayList<String>();
        // A null phase collection counts as no phases, so such a process validates with 0
        // problems.
        PhaseCollection phases = process.getPhases(false);
        if (phases != null) {
            for (Phase phase : phases.elements()) {
                // A name made only of whitespace counts as missing.
                if (phase.getName() == null || phase.getName().trim().isEmpty())
                    problems.add(Messages.get("A phase has no name."));
                LaneCollection lanes = phase.getLanes(false);
                // A phase without a lane collection has only its name checked.
                if (lanes == null)
                    continue;
                for (Lane lane : lanes.elements()) {
                    if (lane.getDeliverable() == null)
                        problems.add(Messages.format("Lane {0} has no deliverable.", new String[]{lane.getName()}));
                }
            }
        }
        // The count is stored even when it is 0, so the cache always holds this process's latest
        // result.
        ValidationCache.getInstance().put(process, problems.size());
        // Without show, only the count is returned and the dialog keeps whatever it listed before.
        if (show)
            ProcessValidationDialog.getInstance().setProblems(problems);
        return problems.size();
    }

    /** The name of a deliverable read from its file: the file's name without extension. */
    public static String readDeliverableName(File file)
    {
        String name = file.getName();
        // lastIndexOf keeps earlier dots, and dot > 0 keeps a name that starts with its only dot
        // whole: "plan.v2.docx" gives "plan.v2", ".project" stays ".project".
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** A name for a new lane of the phase that no lane of it has yet: "Lane 1", "Lane 2"... */
    public static String readLaneName(Phase phase)
    {
        LaneCollection lanes = phase.getLanes(false);
        // Counting starts after the number of lanes, so a phase with 2 lanes tries "Lane 3" first.
        // The loop moves on while a child of kind "EALane" has that name, so if "Lane 3" is taken,
        // "Lane 4" is returned.
        int n = lanes == null ? 0 : lanes.metaModelElementCount();
        String name;
        do {
            n++;
            name = Messages.format("Lane {0}", new String[]{String.valueOf(n)});
        } while (phase.getChildByName("EALane", name) != null);
        return name;
    }

    /** The name of the work item of a step: the step's name. */
    public static String readWorkItemName(Step step)
    {
        return step.getName();
    }

    /** Drops what was validated of the element ref and, with deep set, of its steps. */
    public static void updateActivity(ElementRef ref, boolean deep)
    {
        // The whole cache is cleared, not only entries for this ref, so every cached validation
        // count is dropped.
        ValidationCache.getInstance().clear();
        if (deep) {
            // Each step goes through updateStep with refresh false, so the model tree is refreshed
            // once, after the loop, instead of once per step.
            StepCollection steps = ref.getSteps(false);
            if (steps != null) {
                for (Step step : steps.elements())
                    updateStep(step, false);
            }
        }
        EaDiagramFacade.refreshModelTree();
    }

    /**
     * Clears every cached validation count; refresh false lets a caller that updates many steps
     * refresh the tree once itself, as updateActivity does.
     */
    public static void updateStep(Step step, boolean refresh)
    {
        ValidationCache.getInstance().clear();
        if (refresh)
            EaDiagramFacade.refreshModelTree();
    }

    public static void updateRevision(WorkItemRevision revision, boolean refresh)
    {
        // A null revision returns at once, without clearing the cache or refreshing.
        if (revision == null)
            return;
        ValidationCache.getInstance().clear();
        if (refresh)
            EaDiagramFacade.refreshModelTree();
    }

    /** True when the element is a process, or a phase that belongs to one. */
    protected static boolean isProcessElement(DiagramElement element)
    {
        // A phase counts only if getProcessModel gives a process; a phase with none gives false.
        return element instanceof ProcessModel || (element instanceof Phase && ((Phase) element).getProcessModel() != null);
    }
}
