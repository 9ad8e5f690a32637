/*
 * Stacks icon layers into one Swing icon. Its width and height are the largest right and bottom
 * edges that any layer reports. Painting walks the layers in array order, so later layers cover
 * earlier ones. Each layer goes either at its rounded fixed offset or at an aligned spot in the
 * space between the box and its own size.
 */
package app.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Paints its layers over each other, first layer at the bottom, in a box large enough for every
 * layer.
 */
public class CompositeIcon implements Icon {

    private final IconLayer[] layers;

    public CompositeIcon(IconLayer[] layers) {
        this.layers = layers;
    }

    @Override
    public int getIconWidth() {
        // Starts at zero, so an empty layer array gives a 0 by 0 icon that paints nothing.
        int width = 0;
        for (IconLayer layer : this.layers) {
            width = Math.max(width, layer.right());
        }
        return width;
    }

    @Override
    public int getIconHeight() {
        int height = 0;
        for (IconLayer layer : this.layers) {
            height = Math.max(height, layer.bottom());
        }
        return height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The box size is computed once per paint and shared by every layer's alignment below.
        int width = getIconWidth();
        int height = getIconHeight();
        for (IconLayer layer : this.layers) {
            int spaceX = width - layer.icon.getIconWidth();
            int spaceY = height - layer.icon.getIconHeight();
            // A null alignment means the layer's fixed offset. Otherwise right takes all the
            // slack: a 16 wide box and a 10 wide layer give spaceX 6, so left is 0, center 3 and
            // right 6.
            int dx = layer.horizontal == null ? Math.round(layer.x)
                    : layer.horizontal == HorizontalAlign.left ? 0
                    : layer.horizontal == HorizontalAlign.center ? spaceX / 2 : spaceX;
            int dy = layer.vertical == null ? Math.round(layer.y)
                    : layer.vertical == VerticalAlign.top ? 0
                    : layer.vertical == VerticalAlign.middle ? spaceY / 2 : spaceY;
            layer.icon.paintIcon(c, g, x + dx, y + dy);
        }
    }
}
