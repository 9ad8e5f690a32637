/*
 * Keeps one shared set of steps that have a pending change request. request adds a step, isEnabled
 * reports whether any remain, and confirmEnd asks the user before ending the step through its
 * request, removing it from the set once the user agrees. Steps are held weakly, so a step that
 * nothing else references drops out without ever being ended.
 */
package app.architecture;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.datatable.Step;
import app.ui.Dialogs;

/**
 * Change requests pending on process steps: a step with one is ended through the request.
 */
public final class ChangeRequests {
    /**
     * The keys are weak, so an entry disappears once its step is garbage collected. Membership
     * goes by Step's equals and hashCode, and adding the same step twice leaves a single entry.
     */
    private static final Set<Step> pending = Collections.newSetFromMap(new WeakHashMap<Step, Boolean>());

    private ChangeRequests() {
    }

    /** Records a pending change request on the step. */
    public static void request(Step step) {
        pending.add(step);
    }

    /** Whether any change request is pending. */
    public static boolean isEnabled() {
        return !pending.isEmpty();
    }

    /**
     * For a step with a pending change request, asks to end the step through it; true when the
     * request took over (the request is then closed).
     */
    public static boolean confirmEnd(Step step, JComponent part) {
        if (!pending.contains(step)) {
            return false;
        }
        // The dialog is parented to the root window of the component. Only Yes ends the step
        // through the request; No or closing the dialog leaves the request pending and answers
        // false.
        if (Dialogs.confirm(SwingUtilities.getRoot(part), "End \"" + step.getName() + "\" through its change request?",
                "Change Request", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            pending.remove(step);
            return true;
        }
        return false;
    }
}
