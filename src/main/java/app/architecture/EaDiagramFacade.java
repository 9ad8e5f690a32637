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

    /** The stored artifact that holds the stored artifact value: its nearest ancestor record whose type is an artifact's; or null. */
    public static app.database.IdFormatRecord findOwningArtifact(app.database.IdFormatRecord value, app.database.DatabaseSession session) {
        for (app.database.IdFormatRecord r = session.getElements().findById(value.getParentId()); r != null;
                r = session.getElements().findById(r.getParentId())) {
            if (r.getType() != null && r.getType().startsWith("EAWorkItem") && r.getType().endsWith("Artifact")) {
                return r;
            }
        }
        return null;
    }

    /** The stored element of the model type whose property refers to the stored element, or null. */
    public static app.database.IdFormatRecord findReferencingElement(app.database.IdFormatRecord element, String modelType,
            String propertyName, app.database.DatabaseSession session) {
        return session.getElements().findReferencing(modelType, propertyName, element.getCode());
    }
}
