/*
 * Paints the glyph as three 2 by 2 squares, 4 pixels apart, in the lower part of a 12 by 12 icon.
 * It uses gray for a disabled component and dark gray otherwise.
 */
package app.menu;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The glyph of a button that opens a choice: three dots, 12 by 12.
 */
public class SelectIcon implements Icon
{
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // A null component gets the enabled colour.
        g.setColor(c != null && !c.isEnabled() ? java.awt.Color.GRAY : java.awt.Color.DARK_GRAY);
        for (int i = 0; i < 3; i++)
        {
            // With x = 0 and y = 0 the squares start at x 1, 5 and 9 and cover rows 8 and 9.
            g.fillRect(x + 1 + i * 4, y + 8, 2, 2);
        }
    }

    public int getIconWidth()
    {
        return 12;
    }

    public int getIconHeight()
    {
        return 12;
    }
}
