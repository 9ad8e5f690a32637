/*
 * Resizes every given icon to size by size, then returns an icon that paints them left to right in
 * steps of size. With size 16 and three icons the result is 48 wide, drawn at x, x+16 and x+32.
 * The passed icons themselves are resized, and an empty array gives width 0.
 */
package app.imaging;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Puts several icons side by side into one, each at the given size.
 */
public final class IconComposer {
    private IconComposer() {
    }

    public static Icon compose(final int size, final ResizableIcon[] icons) {
        for (ResizableIcon icon : icons) {
            icon.setDimension(new Dimension(size, size));
        }
        return new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                for (int i = 0; i < icons.length; i++) {
                    icons[i].paintIcon(c, g, x + i * size, y);
                }
            }

            public int getIconWidth() {
                return size * icons.length;
            }

            public int getIconHeight() {
                return size;
            }
        };
    }
}
