/*
 * Grows the wrapped icon by one pixel on every side: a 16 pixel icon reports 18 and is drawn from
 * x+1, y+1.
 */
package app.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon drawn by another, with one pixel of margin on each side.
 */
public class WrappedIcon implements Icon
{
    private final Icon icon;

    /**
     * @param icon the icon drawn
     */
    public WrappedIcon(Icon icon)
    {
        this.icon = icon;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        this.icon.paintIcon(c, g, x + 1, y + 1);
    }

    public int getIconWidth()
    {
        return this.icon.getIconWidth() + 2;
    }

    public int getIconHeight()
    {
        return this.icon.getIconHeight() + 2;
    }
}
