/*
 * Paints a background disc, then an outline and a plus sign in the foreground colour, all inside
 * the size square; the with... setters return this for chaining. The default foreground is read
 * from the look and feel when the badge is created, so a later look-and-feel change does not reach
 * existing badges.
 */
package app.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * A small round badge with a plus sign, drawn in a foreground on a background color.
 */
public class BadgeIcon implements Icon
{
    private final int size;
    private Color foreground = defaultForeground();
    private Color background = Color.WHITE;

    /**
     * @param size diameter
     */
    public BadgeIcon(int size)
    {
        this.size = size;
    }

    /** The foreground of badges: the label text color of the look and feel. */
    public static Color defaultForeground()
    {
        // The look and feel may hold no "Label.foreground" colour, and dark grey is used then.
        Color color = javax.swing.UIManager.getColor("Label.foreground");
        return color != null ? color : Color.DARK_GRAY;
    }

    /** Sets the foreground; returns this badge. */
    public BadgeIcon withForeground(Color foreground)
    {
        this.foreground = foreground;
        return this;
    }

    /** Sets the background; returns this badge. */
    public BadgeIcon withBackground(Color background)
    {
        this.background = background;
        return this;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // Works on a copy of the Graphics, so the hint and colours stay away from the caller; the
        // copy is disposed at the end.
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(this.background);
        // Fill and outline both use size - 1, so the outline's right and bottom pixels stay inside
        // the icon.
        g2.fillOval(x, y, this.size - 1, this.size - 1);
        g2.setColor(this.foreground);
        g2.drawOval(x, y, this.size - 1, this.size - 1);
        int m = this.size / 2;
        // The arms stop 3 pixels before the far edge but 2 after the near one, matching the
        // outline that ends at size - 1. For size 16, m is 8 and the horizontal arm runs from x+2
        // to x+13.
        g2.drawLine(x + 2, y + m, x + this.size - 3, y + m);
        g2.drawLine(x + m, y + 2, x + m, y + this.size - 3);
        g2.dispose();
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
