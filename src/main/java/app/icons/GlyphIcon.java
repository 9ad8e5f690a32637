/*
 * Holds a glyph's fixed size and colours and sets up painting for subclasses. paintIcon makes an
 * antialiased copy of the Graphics, moves its origin to the requested corner and hands it to
 * paint, so subclasses draw in their own 0-based coordinates.
 */
package app.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * Base of the drawn menu glyphs: an icon of a width and height painted from shapes, with a fill
 * and an outline colour.
 */
abstract class GlyphIcon implements Icon {

    protected final int width;
    protected final int height;
    protected Color fill;
    /**
     * Grey unless changed. fill starts null until a subclass or setter assigns it.
     */
    protected Color outline = Color.gray;

    GlyphIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIconWidth() {
        return this.width;
    }

    @Override
    public int getIconHeight() {
        return this.height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Works on a copy so the hint and translation do not reach the caller's Graphics. The
        // finally block disposes the copy even when paint throws.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.translate(x, y);
            paint(g2);
        } finally {
            g2.dispose();
        }
    }

    /** Paints the glyph with its top left corner at the origin. */
    protected abstract void paint(Graphics2D g);
}
