/*
 * Paints nothing yet reports a fixed 16 by 16 size, so the menu item reserves the space of a real
 * glyph.
 */
package app.images;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The glyph of the Open Rule Editor menu item: a blank placeholder of 16 by 16 pixels (the art is not part of the project).
 */
public class MenuIcon implements Icon
{
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
    }

    @Override
    public int getIconWidth()
    {
        return 16;
    }

    @Override
    public int getIconHeight()
    {
        return 16;
    }
}
