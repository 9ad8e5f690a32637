/*
 * Finds or creates a project's process model of type 6, naming it STEPS when it is created.
 */
package app.steps;

import app.architecture.EaDiagramFacade;
import app.datatable.ProcessModel;
import app.project.ProjectContext;

/**
 * The STEPS model of a project: the process model of type 6 that holds the analysis item
 * diagrams of STEPS. Type 6 processes are the ones a process import lets stay in the project.
 */
public final class StepsSetup
{
    /** The process type of the STEPS model. */
    public static final int STEPS_TYPE = 6;

    private StepsSetup()
    {
    }

    /** The project's STEPS model, created on first use. */
    public static ProcessModel createStepsModel(ProjectContext project)
    {
        // The lookup is by type alone, with the last two arguments null.
        ProcessModel steps = EaDiagramFacade.locateProcessModel(project, Integer.valueOf(STEPS_TYPE), null, null);
        if (steps == null)
            steps = EaDiagramFacade.createProcessModel(project, "STEPS", STEPS_TYPE);
        return steps;
    }
}
