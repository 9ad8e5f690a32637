/*
 * Paints a 12-pixel scope glyph: an outline spanning offsets 1 to 11, with a filled 5-pixel square
 * at 4 to 8 centred inside it.
 */
package app.toolbar;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The glyph of a scope choice: a frame with a smaller frame inside, 12 by 12.
 */
public class ScopeIcon implements Icon
{
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // Gray for a disabled component; dark gray when it is enabled or when no component is
        // given.
        g.setColor(c != null && !c.isEnabled() ? java.awt.Color.GRAY : java.awt.Color.DARK_GRAY);
        g.drawRect(x + 1, y + 1, 10, 10);
        g.fillRect(x + 4, y + 4, 5, 5);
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
