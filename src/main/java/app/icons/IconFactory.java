package app.icons;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

import app.support.DisplayScale;

/**
 * Makes the icons the application shows from drawn glyphs, sized for the display's scale.
 */
public final class IconFactory {

    private IconFactory() {
    }

    /** The glyph drawn at the display's scale. */
    public static Icon create(final Icon glyph) {
        final float scale = DisplayScale.getInstance().getScale();
        if (scale == 1f) {
            return glyph;
        }
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.translate(x, y);
                g2.scale(scale, scale);
                glyph.paintIcon(c, g2, 0, 0);
                g2.dispose();
            }

            @Override
            public int getIconWidth() {
                return Math.round(glyph.getIconWidth() * scale);
            }

            @Override
            public int getIconHeight() {
                return Math.round(glyph.getIconHeight() * scale);
            }
        };
    }

    /** The glyph of a menu item, drawn at the display's scale as the other icons are. */
    public static Icon createMenu(final Icon glyph) {
        return create(glyph);
    }

    /** The icon of an item that has no icon of its own: a blank one. */
    public static Icon defaultIcon() {
        return IconProvider.getInstance().getIcon("");
    }
}
