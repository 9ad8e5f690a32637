/*
 * Forwards painting and both sizes unchanged to the icon given at construction.
 */
package app.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Shows a drawn icon where Swing asks for an icon of its own (an action's or a menu item's).
 */
public class IconAdapter implements Icon
{
    private final Icon icon;

    public IconAdapter(Icon icon)
    {
        this.icon = icon;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        this.icon.paintIcon(c, g, x, y);
    }

    @Override
    public int getIconWidth()
    {
        return this.icon.getIconWidth();
    }

    @Override
    public int getIconHeight()
    {
        return this.icon.getIconHeight();
    }
}
