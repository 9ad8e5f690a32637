/*
 * Provides a nesting wait-cursor counter over all application frames. It also provides a helper
 * that runs a task off the event thread behind an indeterminate, modal dialog that cannot be
 * closed. The cursor change is always posted to the event thread, and the counter is guarded by
 * the class lock.
 */
package app.progress;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.concurrent.ExecutionException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import app.i18n.Messages;
import app.support.ErrorLogger;

/**
 * Runs an export with a progress dialog in front of the window.
 */
public final class ExportDialogs {

    private ExportDialogs() {
    }

    /**
     * The number of beginBusy calls not yet matched by an endBusy; it never goes below zero.
     */
    private static int busy;

    /** Shows the wait cursor on the application's windows until the matching endBusy; the calls nest. */
    public static synchronized void beginBusy() {
        if (busy++ == 0) {
            setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
        }
    }

    /** Ends a beginBusy; the last one restores the cursor. */
    public static synchronized void endBusy() {
        // An unmatched endBusy at zero is ignored rather than driving the count negative.
        if (busy > 0 && --busy == 0) {
            // A null cursor makes each frame fall back to the cursor it inherits.
            setCursor(null);
        }
    }

    private static void setCursor(java.awt.Cursor cursor) {
        SwingUtilities.invokeLater(() -> {
            for (java.awt.Frame frame : java.awt.Frame.getFrames()) {
                frame.setCursor(cursor);
            }
        });
    }

    /** Runs the task on a worker thread while a modal progress dialog shows; returns when it has ended. */
    public static void runWithProgress(Component parent, Runnable task) {
        if (!SwingUtilities.isEventDispatchThread()) {
            // Off the event thread no dialog is shown, and the task runs directly on the caller's
            // thread.
            task.run();
            return;
        }
        Window owner = parent instanceof Window ? (Window) parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        final JDialog dialog = new JDialog(owner, Messages.get("Exporting"), JDialog.DEFAULT_MODALITY_TYPE);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        dialog.getContentPane().add(new JLabel(Messages.get("Exporting...")), BorderLayout.NORTH);
        dialog.getContentPane().add(bar, BorderLayout.CENTER);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                task.run();
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread after the task ends, so this dispose is queued
                // behind setVisible and ends the modal wait even when the task finishes first.
                dialog.dispose();
            }
        };
        worker.execute();
        dialog.setVisible(true);
        try {
            // The dialog is closed by this point; get only surfaces a failure of the task, which
            // is logged rather than rethrown.
            worker.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            ErrorLogger.log(e.getCause());
        }
    }
}
