/*
 * Draws an x glyph: paint joins two bars into one plus-shaped area, turns it 45 degrees about the
 * icon's centre, fills it and then outlines it. The fill starts white and the outline grey, and
 * both setters return this icon so they can be chained.
 */
package app.icons;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * A cross (an x), drawn as a filled plus turned by 45 degrees with an outline.
 */
public class CrossIcon extends GlyphIcon {

    public CrossIcon(int size) {
        super(size, size);
        this.fill = Color.white;
    }

    /** The outline colour the cross is usually drawn with. */
    public static Color defaultOutline() {
        return new Color(0xa00000);
    }

    public CrossIcon withOutline(Color outline) {
        this.outline = outline;
        return this;
    }

    public CrossIcon filled(Color fill) {
        this.fill = fill;
        return this;
    }

    @Override
    protected void paint(Graphics2D g) {
        // Bars are a quarter of the width thick and end one pixel in from the edges. For width 16,
        // bar is 4 and the upright bar spans x 6 to 10.
        float bar = this.width / 4f;
        float c = this.width / 2f;
        Area cross = new Area(new Rectangle2D.Float(c - bar / 2, 1, bar, this.height - 2));
        cross.add(new Area(new Rectangle2D.Float(1, c - bar / 2, this.width - 2, bar)));
        cross.transform(AffineTransform.getRotateInstance(Math.PI / 4, c, this.height / 2f));
        // The fill goes first so the outline is painted on top of it.
        g.setColor(this.fill);
        g.fill(cross);
        g.setColor(this.outline);
        g.draw(cross);
    }
}
