package app.browser2;

/**
 * Runs a project's processes and opens its tasks and task pools in the task panel. The second
 * argument of each call is run when the request has been carried out, or is null.
 */
public interface ProcessRunner {

    /**
     * Runs the project's process from its start.
     */
    void run(String processId, Runnable whenDone, boolean silent);

    /**
     * Resumes the given execution of the process.
     */
    void runExecution(Integer executionId, Runnable whenDone, boolean silent);

    /**
     * Runs the workflow at the given order.
     */
    void runWorkflow(int workflowOrder, Runnable whenDone, boolean silent);

    /**
     * Runs the step of the workflow at the given order.
     */
    void runWorkflowStep(int workflowOrder, Runnable whenDone, boolean silent);

    /**
     * Whether the runner's panel is on screen.
     */
    boolean isShowing();

    /**
     * Opens the task pool with the given id.
     */
    void open(int taskPoolId, Runnable whenDone, boolean select, boolean silent);

    /**
     * Opens the task with the given id.
     */
    void openTask(int taskId, Runnable whenDone, boolean silent);
}
