/*
 * Loads an image from a file path and scales it smoothly to a square icon. A non-square image is
 * distorted, because width and height both become size.
 */
package app.support;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * An icon read from an image file, scaled to a square of the given size.
 */
public class FileIcon extends ImageIcon
{
    /**
     * Reads the image file and scales it to size x size pixels.
     */
    public FileIcon(String file, int size)
    {
        super(new ImageIcon(file).getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH));
    }
}
