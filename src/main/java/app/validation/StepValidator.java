/*
 * Checks a step before completion and, for the first reason it can't be completed, shows a message
 * and returns false. Skipping is checked first, so a step that is both skipped and completed
 * reports only being skipped.
 */
package app.validation;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.datatable.Step;
import app.ui.Dialogs;

/**
 * Checks that a process step may be completed: it is neither skipped nor already completed.
 */
public final class StepValidator {

    private StepValidator() {
    }

    /** Whether the step may be completed; otherwise the reason is shown. */
    public static boolean canComplete(JComponent part, Step step) {
        if (step.isSkipped()) {
            // The message is shown over the root of part, with the step's name as its title.
            Dialogs.showMessage(SwingUtilities.getRoot(part), "The step is skipped.", step.getName(), 1);
            return false;
        }
        if (step.isCompleted()) {
            Dialogs.showMessage(SwingUtilities.getRoot(part), "The step is already completed.", step.getName(), 1);
            return false;
        }
        return true;
    }
}
