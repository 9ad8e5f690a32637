/*
 * Copies an AWT image by drawing it onto a new ARGB buffered image.
 */
package v.bxu;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Copies images into buffered images.
 */
public final class ImageConverter {

    private ImageConverter() {
    }

    public static BufferedImage toBuffered(Image image) {
        // A size below 1, such as -1 while the image's size is not yet known, becomes 1 because
        // BufferedImage rejects it.
        BufferedImage buffered = new BufferedImage(Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffered.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return buffered;
    }
}
