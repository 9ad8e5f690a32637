/*
 * Implementations supply the project and the diagram; lookupDiagram hands the diagram, which may
 * be null, and the mode straight to ElementLookup.lookup and answers its result unchanged.
 */
package app.diagram.editor;

import app.datatable.DiagramElement;
import app.etl.CreateMode;
import app.etl.ElementLookup;
import app.model.ModelRepository;

/**
 * Where an editor action runs: its project and the diagram it acts on.
 */
public interface ActionContext {
    ModelRepository getProject();

    /** The diagram the action acts on, or null for the project itself. */
    DiagramElement getDiagram();

    /** The process diagram above the context's diagram (ElementLookup.lookup), or null. */
    default app.datatable.Diagram lookupDiagram(CreateMode mode) {
        return ElementLookup.lookup(getDiagram(), mode);
    }
}
