/*
 * Draws a translucent three-pixel strip along the top of its bounds and keeps no state beyond the
 * diagram it was built for.
 */
package app.diagram.editor;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

import app.etl.MapDiagram;

/**
 * A thin bar over the browser view of a server project, showing that the map is edited on the
 * server. It lets mouse events through to the view below.
 */
class ProgressOverlay extends JComponent {
    final MapDiagram diagram;

    ProgressOverlay(MapDiagram diagram) {
        this.diagram = diagram;
        // Non-opaque, so the components below are painted first and only the strip covers them.
        this.setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Alpha 0x80 is 128 of 255, about half transparent, so the view stays visible through the
        // strip.
        g.setColor(new Color(0x33, 0x99, 0xFF, 0x80));
        g.fillRect(0, 0, this.getWidth(), 3);
    }

    @Override
    public boolean contains(int x, int y) {
        // Answering false for every point makes Swing's hit testing pass over this component,
        // which is how clicks reach the view below.
        return false;
    }
}
