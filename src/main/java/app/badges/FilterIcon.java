/*
 * Draws a funnel outline scaled to a square of the configured size and fills it in the chosen
 * colour while it is active. setColor and setActive only change fields, so they take effect on the
 * next paint.
 */
package app.badges;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.Icon;

/**
 * A funnel badge of the given size: filled in its colour while active (a filter is set), only
 * outlined otherwise.
 */
public class FilterIcon implements Icon {

    private final int size;
    /**
     * Grey until setColor is called.
     */
    private Color color = Color.gray;
    private boolean active;

    public FilterIcon(int size) {
        this.size = size;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /** Whether the funnel shows filled. */
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public int getIconWidth() {
        return this.size;
    }

    @Override
    public int getIconHeight() {
        return this.size;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Works on a copy of the Graphics, disposed at the end, so antialiasing, translation and
        // colour do not carry over to the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.translate(x, y);
        // Size minus one keeps the outline inside the size-by-size box. For example, size 16 gives
        // s = 15, a neck at y 7.5, and a stem from x 6 to x 9 whose right side reaches 15 and left
        // side 12.75.
        float s = this.size - 1;
        Path2D.Float funnel = new Path2D.Float();
        funnel.moveTo(0, 0);
        funnel.lineTo(s, 0);
        funnel.lineTo(s * 0.6f, s * 0.5f);
        funnel.lineTo(s * 0.6f, s);
        funnel.lineTo(s * 0.4f, s * 0.85f);
        funnel.lineTo(s * 0.4f, s * 0.5f);
        funnel.closePath();
        g2.setColor(this.color);
        // The fill comes before the outline, so the outline is drawn on top in both states.
        if (this.active) {
            g2.fill(funnel);
        }
        g2.draw(funnel);
        g2.dispose();
    }
}
