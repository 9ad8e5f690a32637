/*
 * Paints a plus sign as one area, filled white by default and outlined. The setters return this
 * icon so they can be chained.
 */
package app.icons;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A plus sign, drawn as a filled cross of two bars with an outline.
 */
public class PlusIcon extends GlyphIcon {

    public PlusIcon(int size) {
        super(size, size);
        this.fill = Color.white;
    }

    /** The outline colour the plus is usually drawn with. */
    public static Color defaultOutline() {
        return new Color(0x3c8a2e);
    }

    public PlusIcon withOutline(Color outline) {
        this.outline = outline;
        return this;
    }

    public PlusIcon filled(Color fill) {
        this.fill = fill;
        return this;
    }

    @Override
    protected void paint(Graphics2D g) {
        // Each bar is a third of the width and starts a third in. For size 15 the upright bar
        // covers x 5 to 10. The cross bar takes its y from the width too, which centres it because
        // the icon is square.
        float bar = this.width / 3f;
        // Joining the bars as Areas gives one outline round the plus, with no lines across the
        // middle where they overlap.
        java.awt.geom.Area plus = new java.awt.geom.Area(new Rectangle2D.Float(bar, 0.5f, bar, this.height - 1));
        plus.add(new java.awt.geom.Area(new Rectangle2D.Float(0.5f, bar, this.width - 1, bar)));
        g.setColor(this.fill);
        g.fill(plus);
        g.setColor(this.outline);
        g.draw(plus);
    }
}
