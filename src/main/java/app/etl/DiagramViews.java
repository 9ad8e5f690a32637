/*
 * Static helpers, each a single delegation, that map a diagram to its view and a holder to its
 * diagram.
 */
package app.etl;

import app.architecture.DiagramHolder;

/**
 * Conversions between diagrams, their views and holders.
 */
public final class DiagramViews {

    private DiagramViews() {
    }

    /** The view of the diagram: the diagram drawn for a process, else the diagram itself. */
    public static DiagramView viewOf(Diagram diagram) {
        // A diagram with no diagram child is returned as its own view.
        Diagram drawn = ElementLookup.lookup(diagram);
        return drawn != null ? drawn : diagram;
    }

    /** The diagram the holder holds. */
    public static app.datatable.Diagram toDiagram(DiagramHolder holder, CreateMode mode) {
        return holder.getDiagram();
    }
}
