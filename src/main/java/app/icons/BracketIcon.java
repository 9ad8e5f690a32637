/*
 * A GlyphIcon subclass that is square, because it passes the same size for both sides, and whose
 * paint draws one round-capped line between the stored points. The setters return this for
 * chaining and are read at paint time.
 */
package app.icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * A square glyph of one stroke between two points (the bracket that joins a level to its
 * sub-level), drawn in the stroke width and colour set.
 */
public class BracketIcon extends GlyphIcon {

    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;
    /**
     * Defaults to a 1-pixel stroke until strokeWidth is called.
     */
    private float strokeWidth = 1f;

    public BracketIcon(int size, float x1, float y1, float x2, float y2) {
        super(size, size);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /** The width of the stroke; returns this icon. */
    public BracketIcon strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    /** The colour of the stroke; returns this icon. */
    public BracketIcon color(Color color) {
        // Stores the colour in the inherited outline field, which paint reads for the stroke.
        this.outline = color;
        return this;
    }

    @Override
    protected void paint(Graphics2D g) {
        g.setColor(this.outline);
        // Round caps and joins make the ends of a wide stroke round instead of square.
        g.setStroke(new BasicStroke(this.strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.draw(new Line2D.Float(this.x1, this.y1, this.x2, this.y2));
    }
}
