/*
 * Adapts a map diagram to the action context contract. The project is the diagram's own project,
 * and the diagram itself is answered as the context's diagram.
 */
package app.diagram.editor;

import app.datatable.DiagramElement;
import app.etl.MapDiagram;
import app.model.ModelRepository;

/**
 * The context of an action run from a map panel: the map's project and the map.
 */
class DiagramActionContext implements ActionContext {
    final MapDiagram diagram;

    DiagramActionContext(MapDiagram diagram) {
        this.diagram = diagram;
    }

    @Override
    public ModelRepository getProject() {
        return this.diagram.getProject();
    }

    @Override
    public DiagramElement getDiagram() {
        return this.diagram;
    }
}
