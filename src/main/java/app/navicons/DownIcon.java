/*
 * Draws a filled triangle pointing down inside a fixed 12 by 12 icon box.
 */
package app.navicons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small arrow pointing down, 12 by 12.
 */
public class DownIcon implements Icon {

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The arrow is gray when the host component is disabled, and dark gray when it is enabled
        // or no component is given.
        g.setColor(c != null && !c.isEnabled() ? java.awt.Color.GRAY : java.awt.Color.DARK_GRAY);
        int[] xs = {x + 2, x + 10, x + 6};
        // The base runs along y+4 from x+2 to x+10 and the tip sits at (x+6, y+9), so the arrow
        // points down.
        int[] ys = {y + 4, y + 4, y + 9};
        g.fillPolygon(xs, ys, 3);
    }

    @Override
    public int getIconWidth() {
        return 12;
    }

    @Override
    public int getIconHeight() {
        return 12;
    }
}
