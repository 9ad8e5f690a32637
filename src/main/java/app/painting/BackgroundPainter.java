/*
 * Paints one icon over an area, repeated along each axis for which tiling is on.
 */
package app.painting;

import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Paints an image as a background: repeated across (tileX) and down (tileY), else once at the
 * top left.
 */
public class BackgroundPainter {
    private final Icon image;
    private final boolean tileX;
    private final boolean tileY;

    public BackgroundPainter(Icon image, boolean tileX, boolean tileY) {
        this.image = image;
        this.tileX = tileX;
        this.tileY = tileY;
    }

    public void paint(Graphics g, int width, int height) {
        int w = image.getIconWidth();
        int h = image.getIconHeight();
        // An icon with no width or height would keep the loops from advancing, so painting stops
        // here.
        if (w <= 0 || h <= 0) {
            return;
        }
        // With tiling off the bound is 1, so the loop runs once at 0. With tiling on, a 10-pixel
        // icon over a 25-pixel height is drawn at 0, 10 and 20, the last copy reaching past the
        // edge.
        for (int y = 0; y < (tileY ? height : 1); y += h) {
            for (int x = 0; x < (tileX ? width : 1); x += w) {
                image.paintIcon(null, g, x, y);
            }
        }
    }
}
