/*
 * Gives callers a Graphics2D backed by an ARGB picture, and toXml wraps that picture as a base64
 * PNG in an SVG of the document's size. Drawing must be finished before toXml is called, because
 * the picture is encoded as it stands at that moment. An optional title is escaped and placed
 * before the image.
 */
package app.svg;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * An SVG document drawn with Graphics2D: what is drawn on its graphics is kept as a picture of the
 * document's size, written into the document as an embedded PNG image, under the document's title.
 */
public class SvgCanvas extends SvgDocument {
    private final BufferedImage picture;
    private final Graphics2D graphics;
    private String title;

    public SvgCanvas(int width, int height) {
        this(width, height, false, false);
    }

    /**
     * A canvas of the given size; with opaque set it starts white, else transparent. The last
     * flag is kept for callers that ask for text as shapes, which a picture always has.
     */
    public SvgCanvas(int width, int height, boolean opaque, boolean textAsShapes) {
        super(width, height);
        // BufferedImage rejects zero sizes, so each side is at least 1 pixel, while the document
        // keeps the size it was given.
        this.picture = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
        this.graphics = this.picture.createGraphics();
        // Without opaque, the ARGB picture starts fully transparent.
        if (opaque) {
            this.graphics.setColor(java.awt.Color.WHITE);
            this.graphics.fillRect(0, 0, this.picture.getWidth(), this.picture.getHeight());
        }
    }

    @Override
    public Graphics2D getGraphics() {
        // Overrides the superclass getGraphics, which throws; all drawing goes through this
        // graphics.
        return this.graphics;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toXml() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            // ImageIO's checked IOException is rethrown unchecked so toXml keeps the superclass
            // signature.
            ImageIO.write(this.picture, "PNG", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // SvgDocument ignores the observer, so null is passed.
        int width = getWidth(null);
        int height = getHeight(null);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<svg xmlns=\"http://www.w3.org/2000/svg\" width=\""
                + width + "\" height=\"" + height + "\" viewBox=\"0 0 " + width + " " + height + "\">\n"
                + (this.title != null ? "<title>" + escape(this.title) + "</title>\n" : "")
                + "<image x=\"0\" y=\"0\" width=\"" + width + "\" height=\"" + height + "\" href=\"data:image/png;base64,"
                + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"/>\n</svg>\n";
    }
}
