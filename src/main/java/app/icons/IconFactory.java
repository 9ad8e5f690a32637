/*
 * Turns glyphs into the icons the application shows by scaling them with the display scale. create
 * wraps a glyph so both its painting and its reported size are multiplied by that scale.
 * createSized first stretches a glyph to a fixed logical size and then passes it through create,
 * so both factors apply. The canned icons are built from glyph classes and go through create as
 * well. toScaledIcon fits any shape into a box and is display-scaled only through toMenuIcon.
 */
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
        // The scale is read when the icon is made, so an icon keeps the scale that was current
        // then.
        final float scale = DisplayScale.getInstance().getScale();
        // At scale 1 the glyph itself is returned, not a wrapper.
        if (scale == 1f) {
            return glyph;
        }
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                Graphics2D g2 = (Graphics2D) g.create();
                // Translating before scaling keeps the caller's x and y in device pixels, while
                // only the glyph's own coordinates are multiplied.
                g2.translate(x, y);
                g2.scale(scale, scale);
                glyph.paintIcon(c, g2, 0, 0);
                g2.dispose();
            }

            @Override
            public int getIconWidth() {
                // Rounded: a 16 pixel glyph reports 20 at scale 1.25 and 24 at scale 1.5.
                return Math.round(glyph.getIconWidth() * scale);
            }

            @Override
            public int getIconHeight() {
                return Math.round(glyph.getIconHeight() * scale);
            }
        };
    }

    /** The glyph stretched to width by height, at the display's scale. */
    public static Icon createSized(final Icon glyph, final int width, final int height) {
        return create(new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.translate(x, y);
                // A 16 pixel glyph asked for 24 gets factor 1.5 here, and create then multiplies
                // again by the display scale.
                g2.scale((double) width / glyph.getIconWidth(), (double) height / glyph.getIconHeight());
                glyph.paintIcon(c, g2, 0, 0);
                g2.dispose();
            }

            @Override
            public int getIconWidth() {
                return width;
            }

            @Override
            public int getIconHeight() {
                return height;
            }
        });
    }

    /** The glyph of a menu item, drawn at the display's scale as the other icons are. */
    public static Icon createMenu(final Icon glyph) {
        return create(glyph);
    }

    /** The icon of an item that has no icon of its own: a blank one. */
    public static Icon defaultIcon() {
        // Goes through the provider's cache, so repeated calls return the same ImageIcon.
        return IconProvider.getInstance().getIcon("");
    }

    /** The blank icon of an item that has no icon of its own, size by size pixels. */
    /**
     * The icon of a model element's kind at the size. The style of the ref showing it is passed
     * along; the artifact icons have one look for every style.
     */
    public static Icon forElement(app.datatable.MetaModelElement element, int size, int style) {
        return app.architecture.ArchitectureIcons.artifactIcon(element, size);
    }

    public static Icon defaultIcon(int size) {
        // The icon is stretched to size and then display-scaled, so it reports size times the
        // scale, rounded.
        return createSized(defaultIcon(), size, size);
    }

    /** The icon of "Configure..." items: a framed document. */
    public static Icon configureIcon() {
        // A framed 16 pixel square with a 10 pixel document 3 pixels in from its top left, which
        // centres it: 3 + 10 + 3 = 16.
        return create(new CompositeIcon(new IconLayer[]{
                new IconLayer(new FrameIcon(16).framed(), 0.0f, 0.0f),
                new IconLayer(new DocumentIcon(10), 3.0f, 3.0f)}));
    }

    /** The icon of items with no icon of their own kind: a document. */
    public static Icon genericIcon() {
        return create(new DocumentIcon(16));
    }

    /** The outline of the shape, filled, as a 16 pixel icon. */
    public static Icon toIcon(java.awt.Shape shape) {
        // Returned without create, so unlike toMenuIcon its size is not multiplied by the display
        // scale.
        return toScaledIcon(shape, 16, 16);
    }

    /** The outline of the shape, filled, as a menu icon. */
    public static Icon toMenuIcon(java.awt.Shape shape) {
        return createMenu(toScaledIcon(shape, 16, 16));
    }

    /** The shape scaled into a width by height icon, filled grey with a dark outline. */
    public static Icon toScaledIcon(final java.awt.Shape shape, final int width, final int height) {
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                // The bounds are read on every paint, so the icon follows the shape's current
                // geometry.
                java.awt.geom.Rectangle2D b = shape.getBounds2D();
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
                g2.translate(x, y);
                // Maps the bounds onto width-1 by height-1 so the outline's far edge stays inside
                // the icon. The 1e-6 floor keeps a flat shape, such as a horizontal line, from
                // dividing by zero.
                g2.scale((width - 1) / Math.max(1e-6, b.getWidth()), (height - 1) / Math.max(1e-6, b.getHeight()));
                // Applied after the scale, so the shift is in shape units and moves the bounds'
                // corner to the origin.
                g2.translate(-b.getX(), -b.getY());
                g2.setColor(new java.awt.Color(0xE0E0E0));
                g2.fill(shape);
                g2.setColor(java.awt.Color.DARK_GRAY);
                // The stroke is given in shape units. After the scale it is (width-1)/width device
                // pixels wide when both axes scale alike, such as 15/16 of a pixel for width 16.
                g2.setStroke(new java.awt.BasicStroke((float) (b.getWidth() / width)));
                g2.draw(shape);
                g2.dispose();
            }

            @Override
            public int getIconWidth() {
                return width;
            }

            @Override
            public int getIconHeight() {
                return height;
            }
        };
    }
}
