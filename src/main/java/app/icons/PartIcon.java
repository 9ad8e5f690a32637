/*
 * Paints a rounded, filled box with a line across its upper part. The fill defaults to defaultFill
 * and the outline is the base grey.
 */
package app.icons;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;

/**
 * A part of a work item form: a rounded box with a title bar.
 */
public class PartIcon extends GlyphIcon {

    public PartIcon(int size) {
        super(size, size);
        this.fill = defaultFill();
    }

    /** The fill a part is usually drawn with. */
    public static Color defaultFill() {
        return new Color(0xe8eef7);
    }

    public PartIcon filled(Color fill) {
        this.fill = fill;
        return this;
    }

    @Override
    protected void paint(Graphics2D g) {
        // The box runs from 2.5 pixels below the top to 2.5 above the bottom. For size 16 it is 11
        // high.
        RoundRectangle2D box = new RoundRectangle2D.Float(0.5f, 2.5f, this.width - 1, this.height - 5, 3, 3);
        g.setColor(this.fill);
        g.fill(box);
        g.setColor(this.outline);
        g.draw(box);
        // The bar sits a quarter of the box height below its top. For size 16 that is y 2.5 + 2.75
        // = 5.25.
        float bar = 2.5f + (this.height - 5) / 4f;
        g.draw(new Line2D.Float(0.5f, bar, this.width - 0.5f, bar));
    }
}
