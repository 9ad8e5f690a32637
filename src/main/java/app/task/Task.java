/*
 * Defines a background job: execute produces a TaskResult off the event dispatch thread, and
 * onResult receives it on that thread.
 */
package app.task;

/**
 * A task queued to run in the background: its key (one task per key is queued), its name, its
 * work, and what is done with its result.
 */
public interface Task {
    Object getKey();

    String getName();

    /** Does the work, off the event dispatch thread. */
    TaskResult execute();

    /** Handles the result, on the event dispatch thread. */
    void onResult(TaskResult result);
}
