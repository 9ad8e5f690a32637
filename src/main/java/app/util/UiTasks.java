/*
 * Runs a Callable, catching and logging any exception, and turns its answer into a boolean.
 */
package app.util;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import app.progress.ExportDialogs;
import app.support.ErrorLogger;

/**
 * Runs a task of the user interface and reports whether it succeeded.
 */
public final class UiTasks {
    private UiTasks() {
    }

    /**
     * Runs the task, on the event thread when onEventThread is set (with the wait cursor shown),
     * and returns whether it answered true. A failure is logged and answers false.
     */
    public static boolean runWithProgress(Component parent, final Callable<Boolean> task, boolean onEventThread) {
        // A one-element array lets the lambda pass its answer out; it stays false when the task
        // throws or answers null.
        final boolean[] result = new boolean[1];
        Runnable run = () -> {
            try {
                result[0] = Boolean.TRUE.equals(task.call());
            } catch (Exception e) {
                ErrorLogger.log("The task failed", e);
            }
        };
        // Off the event thread, invokeAndWait blocks until the task has run there, with no busy
        // state. On the event thread, or when onEventThread is false, the task runs on the calling
        // thread between beginBusy and endBusy.
        if (onEventThread && !SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(run);
            } catch (Exception e) {
                ErrorLogger.log("The task failed", e);
            }
        } else {
            ExportDialogs.beginBusy();
            try {
                run.run();
            } finally {
                // finally ends the busy state even when run throws an Error, since run itself
                // catches only Exceptions.
                ExportDialogs.endBusy();
            }
        }
        return result[0];
    }
}
