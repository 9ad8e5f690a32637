/*
 * Builds the dialog on the event thread and starts the task's execute on a separate, named thread.
 * It then blocks in the modal setVisible until that thread posts the dialog's disposal. The bar,
 * the label and the optional Cancel button are read from the task only once, when the dialog is
 * built.
 */
package app.progress;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import app.i18n.Messages;
import app.support.ErrorLogger;
import app.task.ProgressTask;

/**
 * Runs a task on its own thread under a modal progress dialog, which closes when the task ends.
 */
public final class ProgressRunner {

    private ProgressRunner() {
    }

    /** Shows the dialog over the parent and returns once the task has ended. */
    public static void showProgress(final Component parent, final ProgressTask task) {
        Runnable show = () -> {
            Window owner = parent == null ? null : parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
            final JDialog dialog = new JDialog(owner, task.getTitle(), JDialog.DEFAULT_MODALITY_TYPE);
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            // A maximum below the minimum is raised to the minimum so the bar stays valid, and a
            // negative maximum also makes the bar indeterminate.
            JProgressBar bar = new JProgressBar(task.getProgressMinimum(), Math.max(task.getProgressMaximum(), task.getProgressMinimum()));
            bar.setIndeterminate(task.getProgressMaximum() < 0);
            bar.setValue(task.getProgressValue());
            JPanel panel = new JPanel(new BorderLayout(0, 8));
            panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
            panel.add(new JLabel(task.getMessage()), BorderLayout.NORTH);
            panel.add(bar, BorderLayout.CENTER);
            if (task.isCancellable()) {
                JButton cancel = new JButton(Messages.get("Cancel"));
                // Cancel only calls onCancel; the dialog stays open until execute returns.
                cancel.addActionListener(e -> task.onCancel());
                panel.add(cancel, BorderLayout.SOUTH);
            }
            dialog.setContentPane(panel);
            dialog.pack();
            dialog.setLocationRelativeTo(parent);
            Thread worker = new Thread(() -> {
                try {
                    task.execute();
                } finally {
                    // Disposal is posted from finally, so the dialog closes even when execute
                    // throws. Because it is posted, it runs inside the modal loop after the dialog
                    // is visible.
                    SwingUtilities.invokeLater(dialog::dispose);
                }
            }, "Progress: " + task.getTitle());
            worker.start();
            dialog.setVisible(true);
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            try {
                // From another thread, the whole show runs on the event thread and is waited for,
                // so that caller also returns only after the task ends.
                SwingUtilities.invokeAndWait(show);
            } catch (InterruptedException | InvocationTargetException e) {
                ErrorLogger.log(e);
            }
        }
    }
}
