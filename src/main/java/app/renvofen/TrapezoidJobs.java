/*
 * Entry points for two menu jobs that both start from the model-tree selection. Creating a process
 * port requires the selection itself to be a diagram and then hands off to
 * ListModelTrapezoidAction. Opening a model climbs to the enclosing diagram and asks
 * ProcessPortSourceDialog for open parameters. Unless the user declines, it then opens the
 * trapezoid for the selected element's id.
 */
package app.renvofen;

import java.awt.Component;

import app.architecture.ModelOpenParams;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.diagram.editor.EditorDocument;
import app.i18n.Messages;
import app.ui.Dialogs;

/**
 * The List Model Trapezoid jobs of the Process menu, on the element selected in the model tree.
 */
public final class TrapezoidJobs {
    private TrapezoidJobs() {
    }

    /** Process > Process Port...: a Sprint Team process port on the selected diagram, or null. */
    public static ElementRef createProcessPort(Component parent, DiagramElement selected) {
        // The instanceof test also rejects null, so an empty selection gets the same message.
        if (!(selected instanceof Diagram)) {
            Dialogs.showMessage(parent, Messages.get("Select a diagram first."));
            return null;
        }
        return ListModelTrapezoidAction.createProcessPort(parent, (Diagram) selected);
    }

    /**
     * Process > Open List Model Trapezoid...: opens (again: refreshes) the model behind the
     * selected list model, with the trapezoid chosen among those of its diagram's process type.
     */
    public static void openModel(Component parent, DiagramElement selected) {
        Diagram diagram = null;
        // Climbs from the selection through its parents and stops at the first Diagram, which may
        // be the selection itself. For example, an element two levels under a diagram resolves to
        // that diagram.
        for (DiagramElement e = selected; e != null && diagram == null; e = e.getParent()) {
            if (e instanceof Diagram) {
                diagram = (Diagram) e;
            }
        }
        if (diagram == null) {
            Dialogs.showMessage(parent, Messages.get("Select a list model on a process map first."));
            return;
        }
        ModelOpenParams params = ProcessPortSourceDialog.chooseSource(parent, diagram);
        // A null result means the dialog was not confirmed, so nothing is opened.
        if (params != null) {
            new ListModelTrapezoidAction(new EditorDocument(diagram), params).openListModelTrapezoid(parent, params, selected.getId());
        }
    }
}
