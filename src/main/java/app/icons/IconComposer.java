/*
 * Builds ad hoc Swing icons. compose lays the provider's type icons out in a row of equal squares.
 * forSize draws a small two-box glyph straight on the Graphics in dark grey.
 */
package app.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import v.modelfilter.ModelFilter;

/**
 * Makes one icon of the icons of several model types, side by side.
 */
public final class IconComposer {

    private IconComposer() {
    }

    /** The icons of the filters' model types, each drawn in a square of the size, in a row. */
    public static Icon compose(final int size, ModelFilter[] filters) {
        // The icons are looked up once, when the composite is built. A type with no resource gets
        // the provider's blank icon, so it still keeps its slot.
        final ImageIcon[] icons = new ImageIcon[filters.length];
        for (int i = 0; i < filters.length; i++) {
            icons[i] = IconProvider.getInstance().getIcon(filters[i].name);
        }
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                for (int i = 0; i < icons.length; i++) {
                    // Each image is stretched to size by size and placed i times size to the
                    // right. With size 16 and three filters, the third image starts at x+32 and
                    // the icon is 48 wide.
                    g.drawImage(icons[i].getImage(), x + i * size, y, size, size, c);
                }
            }

            @Override
            public int getIconWidth() {
                return size * icons.length;
            }

            @Override
            public int getIconHeight() {
                return size;
            }
        };
    }

    /** The glyph of a transformation, in a square of the size: a box, an arrow and another box. */
    public static Icon forSize(final int size) {
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                // The boxes are a third of the size. For size 18 they are 6 pixels, at x and x+12,
                // joined at mid-height by a line from x+6 to x+11.
                int box = size / 3;
                g.setColor(java.awt.Color.darkGray);
                g.drawRect(x, y + box, box - 1, box - 1);
                g.drawRect(x + size - box, y + box, box - 1, box - 1);
                g.drawLine(x + box, y + size / 2, x + size - box - 1, y + size / 2);
            }

            @Override
            public int getIconWidth() {
                return size;
            }

            @Override
            public int getIconHeight() {
                return size;
            }
        };
    }
}
