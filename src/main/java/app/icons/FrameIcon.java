/*
 * Paints a box centred in the icon, then an optional outline round the whole icon. With the two
 * size constructors the box fills the icon. With the fraction constructor the icon stays square
 * and the box may be smaller. Setters return this icon so they can be chained, and nothing is
 * drawn until one of them is called.
 */
package app.icons;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A box: filled, stroked or framed, of a width and height; or a box of fractions of a square's
 * width and height, centred in the square (a thin one stands for a separator).
 */
public class FrameIcon extends GlyphIcon {

    /**
     * The painted box's size, which paint centres inside the icon's width and height.
     */
    private final float boxWidth;
    private final float boxHeight;
    private Color stroke;
    /**
     * Set by framed(). The frame follows the icon's edge, not the box.
     */
    private boolean framed;

    /** A square box. */
    public FrameIcon(int size) {
        this(size, size);
    }

    /** A box of the width and height. */
    public FrameIcon(int width, int height) {
        super(width, height);
        this.boxWidth = width;
        this.boxHeight = height;
    }

    /** A box of the fractions of the square's height and width, centred in the square. */
    public FrameIcon(int size, float heightFraction, float widthFraction) {
        // Example: size 16 with heightFraction 0.05 and widthFraction 0.75 gives a 12 by 1 box.
        // The height is kept at least 1, so 0.8 becomes 1 and a thin box still shows.
        super(size, size);
        this.boxWidth = size * widthFraction;
        this.boxHeight = Math.max(1f, size * heightFraction);
    }

    /** A blank square, taking room in a composite icon. */
    public static FrameIcon empty(int size) {
        // Fill, stroke and frame are all unset, so this icon paints nothing and only takes up
        // room.
        return new FrameIcon(size);
    }

    public FrameIcon filled(Color fill) {
        this.fill = fill;
        return this;
    }

    public FrameIcon stroked(Color stroke) {
        this.stroke = stroke;
        return this;
    }

    /** Draws the box's outline. */
    public FrameIcon framed() {
        this.framed = true;
        return this;
    }

    @Override
    protected void paint(Graphics2D g) {
        // The offsets are half the free space: zero for the size constructors, and 2 across for a
        // 12 wide box in a 16 wide square.
        Rectangle2D box = new Rectangle2D.Float((this.width - this.boxWidth) / 2, (this.height - this.boxHeight) / 2,
                this.boxWidth, this.boxHeight);
        if (this.fill != null) {
            g.setColor(this.fill);
            g.fill(box);
        }
        if (this.stroke != null) {
            g.setColor(this.stroke);
            g.fill(box);
        }
        if (this.framed) {
            g.setColor(this.outline);
            // The half-pixel inset keeps the one-pixel frame inside the icon.
            g.draw(new Rectangle2D.Float(0.5f, 0.5f, this.width - 1, this.height - 1));
        }
    }
}
