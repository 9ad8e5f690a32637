/*
 * Both factories return a new anonymous icon on each call. It reports size for width and height
 * and paints nothing, so the expanded and collapsed forms look the same.
 */
package app.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The icons of an expand/collapse toggle. Their art is not in this build: each is a blank icon of
 * the asked size.
 */
public final class ToggleIcons {

    private ToggleIcons() {
    }

    public static Icon expanded(int size, Color background, Color foreground) {
        return blank(size);
    }

    public static Icon collapsed(int size, Color foreground) {
        return blank(size);
    }

    private static Icon blank(final int size) {
        return new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
            }

            public int getIconWidth() {
                return size;
            }

            public int getIconHeight() {
                return size;
            }
        };
    }
}
