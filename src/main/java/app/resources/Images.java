/*
 * Holds icons pre-rendered into bitmaps when the class loads. toImage paints any Icon once into an
 * ARGB image and wraps it as an ImageIcon.
 */
package app.resources;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.icons.TextIcon;

/**
 * Images of menu items, drawn once.
 */
public final class Images
{
    /** The image of "Expression..." items. */
    public static final ImageIcon expression = toImage(new TextIcon("fx", 14));

    private Images()
    {
    }

    private static ImageIcon toImage(Icon icon)
    {
        // Each side is at least 1 pixel because BufferedImage rejects zero or negative sizes.
        BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return new ImageIcon(image);
    }
}
