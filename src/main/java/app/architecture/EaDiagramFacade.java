package app.architecture;

import app.bridge.AppContext;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.services.ServiceLocator;

/**
 * Access from the process checks to the model and the application's window.
 */
public final class EaDiagramFacade {

    private EaDiagramFacade() {
    }

    /** The process diagram of a tree diagram: the diagram itself, or the one its element is in. */
    public static Diagram toDiagram(app.etl.Diagram etlDiagram) {
        if (etlDiagram instanceof Diagram || etlDiagram == null) {
            return (Diagram) etlDiagram;
        }
        return toDiagram(etlDiagram.getModelElement());
    }

    /** The process diagram the element is in: the element or its nearest ancestor that is one; or null. */
    public static Diagram toDiagram(DiagramElement element) {
        for (DiagramElement e = element; e != null; e = e.getParent()) {
            if (e instanceof Diagram) {
                return (Diagram) e;
            }
        }
        return null;
    }

    /** Rebuilds the application's model tree, so that it shows the current lock states. */
    public static void refreshModelTree() {
        AppContext application = ServiceLocator.getInstance().getApplication();
        if (application != null) {
            application.getProjectContext().getTreePane().refresh();
        }
    }

    /** Whether the project holds changes not saved yet. */
    public static boolean hasPendingChanges(app.model.ModelRepository project) {
        return project.isModified();
    }
}
