/*
 * Wraps an icon so it reports a fixed width and height and stretches its painting to fit.
 */
package app.icons;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Icon helpers.
 */
public final class IconTools {

    private IconTools() {
    }

    /** The icon drawn at the given size. */
    public static Icon scaled(final Icon icon, final int width, final int height) {
        return new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                // Works on a copy so the translate and scale do not reach the caller's Graphics.
                Graphics2D g2 = (Graphics2D) g.create();
                g2.translate(x, y);
                // A source reporting a zero or negative size is painted unscaled, avoiding an
                // infinite or negative factor. Otherwise 16 pixels drawn at 24 scale by 1.5.
                if (icon.getIconWidth() > 0 && icon.getIconHeight() > 0) {
                    g2.scale((double) width / icon.getIconWidth(), (double) height / icon.getIconHeight());
                }
                icon.paintIcon(c, g2, 0, 0);
                g2.dispose();
            }

            public int getIconWidth() {
                return width;
            }

            public int getIconHeight() {
                return height;
            }
        };
    }
}
