/*
 * Paints a 12-pixel cross made of two 1.5-wide diagonals running from offset 3 to 9.
 */
package app.toolicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * A small cross, 12 by 12.
 */
public class CloseIcon implements Icon {

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // A copy of the Graphics takes the colour and stroke and is then disposed, so the caller's
        // Graphics is left as it was.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(Color.DARK_GRAY);
        g2.setStroke(new BasicStroke(1.5f));
        g2.drawLine(x + 3, y + 3, x + 9, y + 9);
        g2.drawLine(x + 9, y + 3, x + 3, y + 9);
        g2.dispose();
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
