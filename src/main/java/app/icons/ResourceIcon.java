/*
 * Resolves a class path resource once, at construction, into either a scaled image icon or the
 * factory default, then forwards every call to that icon.
 */
package app.icons;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * An icon read from a class path resource, scaled to a square of the given size; the default icon
 * when the resource is not found.
 */
public class ResourceIcon implements Icon
{
    private final Icon icon;

    /**
     * Loads the resource (a path on the class path) and scales it to size x size pixels.
     */
    public ResourceIcon(String resource, int size)
    {
        // A leading slash is added when missing, so "a/b.png" and "/a/b.png" both resolve from the
        // class path root. A null resource gives no URL.
        URL url = resource == null ? null : ResourceIcon.class.getResource(resource.startsWith("/") ? resource : "/" + resource);
        // The image is scaled once here with SCALE_SMOOTH, so painting only draws the prepared
        // copy.
        this.icon = url == null ? IconFactory.defaultIcon(size)
                : new ImageIcon(new ImageIcon(url).getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH));
    }

    @Override
    public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y)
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
