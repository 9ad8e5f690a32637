/*
 * Implements the runner over a project context. The four run methods pass a kind label and an id
 * to ProcessEngine.run, while open and openTask work through the context's filter and task
 * service. whenDone runs only once a request has been carried out; a refused run, an unmatched
 * task or a service error leaves it uncalled.
 */
package app.browser2;

import java.util.Map;

import com.vp.vpserver.standin.ProcessEngine;

import app.bridge.ProjectContext;
import app.service.ServiceException;
import app.support.ErrorLogger;

/**
 * Opens task pools and tasks of the team server's task manager in the project context's task
 * view. A task pool is a milestone: opening it lists the milestone's tasks. Processes and workflows
 * are run by the process engine.
 */
public class TaskPoolRunner implements ProcessRunner {

    /**
     * Supplies the task view, the filter application and the task service that every method here
     * goes through.
     */
    private final ProjectContext context;

    public TaskPoolRunner(ProjectContext context) {
        this.context = context;
    }

    @Override
    public void run(String processId, Runnable whenDone, boolean silent) {
        // Each run kind reaches the engine under its own label; runWorkflowStep passes the
        // workflow order together with the label "workflow step".
        this.hand("process", processId, whenDone);
    }

    @Override
    public void runExecution(Integer executionId, Runnable whenDone, boolean silent) {
        this.hand("execution", executionId, whenDone);
    }

    @Override
    public void runWorkflow(int workflowOrder, Runnable whenDone, boolean silent) {
        this.hand("workflow", workflowOrder, whenDone);
    }

    @Override
    public void runWorkflowStep(int workflowOrder, Runnable whenDone, boolean silent) {
        this.hand("workflow step", workflowOrder, whenDone);
    }

    /** Hands the run to the process engine; once it answers that the run is done, whenDone runs. */
    private void hand(String what, Object id, Runnable whenDone) {
        // A false answer from the engine skips whenDone, and a null whenDone is allowed.
        if (ProcessEngine.run(what, id) && whenDone != null) {
            whenDone.run();
        }
    }

    @Override
    public boolean isShowing() {
        return this.context.getTaskView().isShowing();
    }

    /**
     * Lists the tasks of the task pool (the milestone with the id) in the task view.
     */
    @Override
    public void open(int taskPoolId, Runnable whenDone, boolean select, boolean silent) {
        // A pool is shown by filtering on a single milestone id; for example, open(12, ...)
        // applies criteria with milestone ids {12} in list mode.
        FilterCriteria criteria = new FilterCriteria();
        criteria.setMilestoneIds(new int[] {taskPoolId});
        this.context.applyFilter(criteria, TaskView.LIST);
        // whenDone runs right after the filter is applied and waits for nothing else.
        if (whenDone != null) {
            whenDone.run();
        }
    }

    /**
     * Lists the task's pool in the task view, so that the task shows among its siblings.
     */
    @Override
    public void openTask(int taskId, Runnable whenDone, boolean silent) {
        try {
            // Scans every listed task for a numeric "id" equal to taskId; the first match that
            // also has a numeric "milestoneId" opens that milestone with select true and ends the
            // search.
            for (Map<String, Object> task : this.context.getTaskService().listTasks()) {
                // Ids are compared through intValue, so an id stored as a Long or an Integer
                // matches the same int.
                if (task.get("id") instanceof Number && ((Number) task.get("id")).intValue() == taskId
                        && task.get("milestoneId") instanceof Number) {
                    this.open(((Number) task.get("milestoneId")).intValue(), whenDone, true, silent);
                    return;
                }
            }
        } catch (ServiceException e) {
            ErrorLogger.log(e);
        }
    }
}
