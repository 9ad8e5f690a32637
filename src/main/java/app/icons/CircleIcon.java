/*
 * Paints an oval in the width-by-height box, filled when a fill is set and outlined when a border
 * is set; the border starts black and the fill unset. border and outline set the same field. fill
 * returns CircleIcon, so chained calls keep the concrete type, while border returns only
 * FillableIcon.
 */
package app.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * An ellipse of the given size, filled and outlined in the colours set.
 */
public class CircleIcon implements FillableIcon {
    private final int width;
    private final int height;
    private Color border = Color.black;
    private Color fill;

    public CircleIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public FillableIcon border(Color color) {
        this.border = color;
        return this;
    }

    /** A circle of the size, outlined in black. */
    public static CircleIcon ofSize(int size) {
        return new CircleIcon(size, size);
    }

    @Override
    public CircleIcon fill(Color color) {
        this.fill = color;
        return this;
    }

    /** Draws the outline in the colour; returns this icon. */
    public CircleIcon outline(Color color) {
        this.border = color;
        return this;
    }

    @Override
    public void noFill() {
        // Clears the fill, so paintIcon skips the fill step and draws only the outline.
        this.fill = null;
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
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The fill goes first, so the outline stays on top; width - 1 and height - 1 keep its
        // right and bottom pixels inside the icon.
        if (this.fill != null) {
            g2.setColor(this.fill);
            g2.fillOval(x, y, this.width - 1, this.height - 1);
        }
        // A null border, set through border or outline, draws no outline, leaving only the fill.
        if (this.border != null) {
            g2.setColor(this.border);
            g2.drawOval(x, y, this.width - 1, this.height - 1);
        }
        g2.dispose();
    }
}
