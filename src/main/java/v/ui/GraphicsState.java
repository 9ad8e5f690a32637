/*
 * A snapshot of a Graphics2D stroke and rendering hints, taken at construction and applied again
 * by restore. For a Graphics that is not a Graphics2D, nothing is saved and restore does nothing.
 */
package v.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

/**
 * Saves the stroke and rendering hints of a graphics context so that painting code can change
 * them and put them back with {@link #restore}.
 */
public class GraphicsState {
    private final Graphics g;
    private final Stroke stroke;
    private final RenderingHints hints;

    public GraphicsState(Graphics g) {
        this.g = g;
        this.stroke = g instanceof Graphics2D ? ((Graphics2D) g).getStroke() : null;
        // The hints are cloned so the saved copy keeps its values even if the object returned here
        // is changed later.
        this.hints = g instanceof Graphics2D ? (RenderingHints) ((Graphics2D) g).getRenderingHints().clone() : null;
    }

    public void restore() {
        // Restore replaces the whole hint set with the saved one, so any hints added in between
        // are dropped.
        if (this.g instanceof Graphics2D) {
            ((Graphics2D) this.g).setStroke(this.stroke);
            ((Graphics2D) this.g).setRenderingHints(this.hints);
        }
    }
}
