/*
 * A 16 by 16 Swing icon whose paint method draws nothing, so it only reserves space where it is
 * used.
 */
package app.shapes;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The glyph of an element shown as a reference; its art is not in this build, so it is blank.
 */
public class ReferenceShape implements Icon {

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    @Override
    public int getIconWidth() {
        return 16;
    }

    @Override
    public int getIconHeight() {
        return 16;
    }
}
