/*
 * Fills a square of the given side in dark gray at the icon's position. The same side is reported
 * as both width and height, so Swing lays the icon out as a square.
 */
package ui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The mark of a cell: a filled dark square.
 */
class CellIcon implements Icon {
    private final int size;

    CellIcon(int size) {
        this.size = size;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The previous colour is put back after the fill, so later painting with the same Graphics
        // keeps its colour.
        Color old = g.getColor();
        g.setColor(Color.darkGray);
        g.fillRect(x, y, size, size);
        g.setColor(old);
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
