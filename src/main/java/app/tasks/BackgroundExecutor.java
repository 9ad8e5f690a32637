/*
 * Runs the task on a new thread named "export" and blocks the caller until that thread ends.
 */
package app.tasks;

import app.support.ErrorLogger;

/**
 * Runs a task on a thread of its own and waits for it to end.
 */
public final class BackgroundExecutor {

    private BackgroundExecutor() {
    }

    public static void run(Runnable task, Object lock) {
        Thread thread = new Thread(task, "export");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            // Logs the interrupt and restores the flag, so callers further up still see it.
            Thread.currentThread().interrupt();
        }
    }
}
