/*
 * Holds a map diagram together with a changeable sync time; the sync time reads zero until
 * setSyncedAt is first called.
 */
package app.canvas;

import app.etl.MapDiagram;

/**
 * The model of a canvas that a web map is kept in sync with: the map it belongs to and the time of
 * its last sync.
 */
public class CanvasModel {
    private final MapDiagram diagram;
    private long syncedAt;

    public CanvasModel(MapDiagram diagram) {
        this.diagram = diagram;
    }

    public long getSyncedAt() {
        return this.syncedAt;
    }

    public void setSyncedAt(long syncedAt) {
        this.syncedAt = syncedAt;
    }
}
