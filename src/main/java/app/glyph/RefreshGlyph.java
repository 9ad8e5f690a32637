/*
 * Paints a 16 by 16 gray refresh icon: an open arc drawn with a 2 pixel antialiased stroke, and a
 * filled triangle for the arrow head.
 */
package app.glyph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;

import javax.swing.Icon;

/**
 * A refresh sign: an open circle with an arrow head at its end.
 */
public class RefreshGlyph implements Icon {
    private static final int SIZE = 16;

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Draws on a copy of the graphics so the translation, stroke and hints do not reach the
        // caller; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(x, y);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.gray);
        g2.setStroke(new BasicStroke(2f));
        // The arc starts at 60 degrees and sweeps 290 counter-clockwise, ending at 350 and leaving
        // a 70 degree gap at the right and upper right where the head sits.
        g2.draw(new Arc2D.Float(2, 2, SIZE - 4, SIZE - 4, 60, 290, Arc2D.OPEN));
        Path2D.Float head = new Path2D.Float();
        // The triangle's corners are (14, 1), (14, 6) and (9, 6).
        head.moveTo(SIZE - 2, 1);
        head.lineTo(SIZE - 2, 6);
        head.lineTo(SIZE - 7, 6);
        head.closePath();
        g2.fill(head);
        g2.dispose();
    }

    @Override
    public int getIconWidth() {
        return SIZE;
    }

    @Override
    public int getIconHeight() {
        return SIZE;
    }
}
