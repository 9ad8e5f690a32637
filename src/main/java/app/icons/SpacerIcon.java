/*
 * Reports the same size for both sides and paints nothing, so it only moves whatever is laid out
 * after or over it.
 */
package app.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An empty square icon that takes room in a composite icon.
 */
public class SpacerIcon implements Icon
{
    private final int size;

    /**
     * @param size width and height
     */
    public SpacerIcon(int size)
    {
        this.size = size;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
    }

    public int getIconWidth()
    {
        return this.size;
    }

    public int getIconHeight()
    {
        return this.size;
    }
}
