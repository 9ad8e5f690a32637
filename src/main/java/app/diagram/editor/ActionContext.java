package app.diagram.editor;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

/**
 * Where an editor action runs: its project and the diagram it acts on.
 */
public interface ActionContext
{
    ModelRepository getProject();

    /** The diagram the action acts on, or null for the project itself. */
    DiagramElement getDiagram();
}
