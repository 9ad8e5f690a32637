/*
 * Paints nothing but reports the constructor's size as both width and height, so a component
 * holding it reserves that square. The size is not checked.
 */
package app.images;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A square image of the given size; its art is not in this build, so it paints nothing.
 */
public class ImageProvider implements Icon {

    private final int size;

    public ImageProvider(int size) {
        this.size = size;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    @Override
    public int getIconWidth() {
        return size;
    }

    @Override
    public int getIconHeight() {
        return size;
    }
}
