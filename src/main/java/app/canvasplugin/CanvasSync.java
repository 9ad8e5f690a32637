/*
 * Hands out one CanvasSync per canvas diagram from a static map keyed by the diagram, so repeated
 * lookups of one diagram share a single CanvasModel; any other diagram kind gets null.
 */
package app.canvasplugin;

import java.util.Map;
import java.util.WeakHashMap;

import app.canvas.CanvasModel;
import app.etl.CanvasDiagram;
import app.etl.DiagramModel;

/**
 * Keeps a canvas web map in sync with its canvas model; only canvas diagrams have one.
 */
public class CanvasSync {
    /**
     * Shared by every caller; it is read and written only inside the synchronized forDiagram.
     */
    private static final Map<DiagramModel, CanvasSync> syncs = new WeakHashMap<>();
    private final CanvasModel canvas;

    private CanvasSync(CanvasModel canvas) {
        this.canvas = canvas;
    }

    /** The sync of the map, or null for a map that is no canvas. */
    public static synchronized CanvasSync forDiagram(DiagramModel diagram) {
        if (!(diagram instanceof CanvasDiagram)) {
            return null;
        }
        return syncs.computeIfAbsent(diagram, d -> new CanvasSync(new CanvasModel((CanvasDiagram) d)));
    }

    public CanvasModel getCanvas() {
        return this.canvas;
    }
}
