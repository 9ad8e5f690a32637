/*
 * Static helpers for guide-through steps and canvas elements. They change the model directly and
 * mark the owning repository modified. Where a component is taken, its only shown use is to place
 * a dialog.
 */
package app.architecture;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.datatable.Deliverable;
import app.datatable.DiagramElement;
import app.datatable.Step;
import app.ui.Dialogs;

/**
 * The step actions of a guide-through process: completing and refreshing steps, and detaching
 * canvas elements from their hierarchy.
 */
public final class ArchitectureActions {

    private ArchitectureActions() {
    }

    /**
     * Asks whether the step's result is final: TRUE for yes, FALSE for no, null when the user
     * cancels.
     */
    public static Boolean confirmFinalResult(JComponent part, Step step, String displayName) {
        // The dialog is placed over the root of the component tree that holds the part.
        int answer = Dialogs.confirm(SwingUtilities.getRoot(part), "Is the result of \"" + displayName + "\" final?",
                displayName, JOptionPane.YES_NO_CANCEL_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            return Boolean.TRUE;
        }
        if (answer == JOptionPane.NO_OPTION) {
            return Boolean.FALSE;
        }
        // Any answer other than yes or no gives null.
        return null;
    }

    /** Completes the step locally: its confirmation is recorded and the project marked changed. */
    public static void complete(JComponent part, Step step, boolean confirmed, boolean finalResult) {
        step.setConfirmed(confirmed);
        // A step that is in no repository still has its flag set, but nothing is marked modified.
        if (step.getModelRepository() != null) {
            step.getModelRepository().r_modified();
        }
    }

    /** Refreshes the element locally: the project's views are told that it changed. */
    public static void refresh(JComponent part, DiagramElement element) {
        // Uses the same marking as complete, without changing the element itself.
        if (element.getModelRepository() != null) {
            element.getModelRepository().r_modified();
        }
    }

    /**
     * Finds the diagram of the container that shows the chart view (the one named as the view)
     * and joins it to the view; the view is returned, its diagram null when there is none.
     */
    public static app.datatable.ChartModelView findActivityHub(app.datatable.ElementRef ref,
            app.datatable.ModelContainer container, app.datatable.ChartModelView view) {
        // Searches only the container's direct children; the first DiagramView whose name equals
        // the view's name is taken.
        for (DiagramElement child : container.toChildrenArray()) {
            if (child instanceof app.etl.DiagramView && view.getName().equals(child.getName())) {
                view.setDiagram((app.etl.DiagramView) child);
                // With no match, setDiagram is never called, so the view keeps whatever diagram it
                // already had.
                break;
            }
        }
        return view;
    }

    /** Takes the element out of its parent, so that it stands on its own. */
    public static void detachFromHierarchy(DiagramElement element) {
        // An element with no parent is left as it is.
        DiagramElement parent = element.getParent();
        if (parent != null) {
            parent.removeChild(element);
        }
    }

    /** Whether the deliverable has a document: a drawer or a file. */
    public static boolean hasDocument(Deliverable deliverable) {
        // Either one is enough; when both are null, there is no document.
        return deliverable.getDrawer() != null || deliverable.getFile() != null;
    }
}
