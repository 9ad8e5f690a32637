/*
 * Wraps the Throwable a task ended with. It is fixed at construction and may be null.
 */
package app.task;

/**
 * The result of a queued task: whether it succeeded and the error it failed with.
 */
public class TaskResult {
    private final Throwable error;

    public TaskResult(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return this.error;
    }
}
