package app.etl;

import app.architecture.DiagramHolder;

/**
 * Conversions between diagrams, their views and holders.
 */
public final class DiagramViews {

    private DiagramViews() {
    }

    /** The view of the diagram: a diagram is its own view. */
    public static DiagramView viewOf(Diagram diagram) {
        return diagram;
    }

    /** The diagram the holder holds. */
    public static app.datatable.Diagram toDiagram(DiagramHolder holder, CreateMode mode) {
        return holder.getDiagram();
    }
}
