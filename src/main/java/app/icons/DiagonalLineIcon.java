/*
 * Draws one 2 pixel line with round caps corner to corner. The setters change direction and colour
 * and return this icon.
 */
package app.icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * One diagonal line across the icon, ascending (bottom left to top right) or descending; two of
 * them laid over each other make a cross.
 */
public class DiagonalLineIcon extends GlyphIcon {

    /**
     * False by default, so a new icon draws the descending line from top left to bottom right.
     */
    private boolean ascending;

    public DiagonalLineIcon(int width, int height) {
        super(width, height);
    }

    /** Whether the line rises from the bottom left corner; returns this icon. */
    public DiagonalLineIcon ascending(boolean ascending) {
        this.ascending = ascending;
        return this;
    }

    /** The colour of the line; returns this icon. */
    public DiagonalLineIcon color(Color color) {
        this.outline = color;
        return this;
    }

    @Override
    protected void paint(Graphics2D g) {
        g.setColor(this.outline);
        g.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        // Ends sit one pixel in from every edge so the round caps of the 2 pixel stroke stay
        // inside the box. A 16 by 16 icon draws from (1,1) to (15,15).
        float right = this.width - 1;
        float bottom = this.height - 1;
        g.draw(this.ascending ? new Line2D.Float(1, bottom, right, 1) : new Line2D.Float(1, 1, right, bottom));
    }
}
