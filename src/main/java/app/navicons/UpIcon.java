/*
 * Draws a filled triangle pointing up inside a fixed 12 by 12 icon box.
 */
package app.navicons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small arrow pointing up, 12 by 12.
 */
public class UpIcon implements Icon {

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The arrow is gray when the host component is disabled, and dark gray when it is enabled
        // or no component is given.
        g.setColor(c != null && !c.isEnabled() ? java.awt.Color.GRAY : java.awt.Color.DARK_GRAY);
        int[] xs = {x + 2, x + 10, x + 6};
        // The base lies along y+8 and the tip at (x+6, y+3), the mirror image of DownIcon.
        int[] ys = {y + 8, y + 8, y + 3};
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
