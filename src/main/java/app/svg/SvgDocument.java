/*
 * Renders a diagram canvas into SVG text once, at construction: a white background, a line for
 * each connector, then a box with its name centred for each shape. The markup collects in body,
 * and toXml wraps it in the svg element each time it is called. Because it extends Image, the
 * document can go where an image is expected and report its size, but it has no pixels, so
 * getSource and getGraphics throw.
 */
package app.svg;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;

import app.datatable.DiagramElement;
import v.canvas.DiagramCanvas;

/**
 * A diagram as an SVG document: the shapes of the canvas as boxes with their names, at the
 * canvas's bounds, and its connectors as lines. It is an image of the diagram's size that has no pixels.
 */
public class SvgDocument extends Image {
    private final int width;
    private final int height;
    private final StringBuilder body = new StringBuilder();

    /** An empty document of the given size, for a subclass that draws its own content. */
    protected SvgDocument(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public SvgDocument(DiagramCanvas canvas) {
        Dimension size = canvas.getPreferredSize();
        this.width = size.width;
        this.height = size.height;
        // The background comes first, so everything after it paints over it.
        body.append("<rect x=\"0\" y=\"0\" width=\"").append(width).append("\" height=\"").append(height)
                .append("\" fill=\"#ffffff\"/>\n");
        // Connectors come before shapes, so the boxes cover the line ends beneath them.
        for (DiagramElement connector : canvas.getConnectors()) {
            Line2D line = canvas.getLine(connector);
            body.append("<line x1=\"").append(line.getX1()).append("\" y1=\"").append(line.getY1()).append("\" x2=\"")
                    .append(line.getX2()).append("\" y2=\"").append(line.getY2()).append("\" stroke=\"#404040\"/>\n");
        }
        for (DiagramElement shape : canvas.getShapes()) {
            Rectangle box = canvas.getBounds(shape);
            body.append("<rect x=\"").append(box.x).append("\" y=\"").append(box.y).append("\" width=\"")
                    .append(box.width).append("\" height=\"").append(box.height)
                    .append("\" fill=\"#ffffdc\" stroke=\"#404040\"/>\n");
            // Integer division centres the text: a box at x 10 with width 75 puts it at 47.
            // String.valueOf turns a null name into the text null.
            body.append("<text x=\"").append(box.x + box.width / 2).append("\" y=\"").append(box.y + box.height / 2)
                    .append("\" text-anchor=\"middle\" dominant-baseline=\"middle\" font-family=\"Dialog\" font-size=\"12\">")
                    .append(escape(String.valueOf(shape.getName()))).append("</text>\n");
        }
    }

    /**
     * The ampersand is replaced first; replacing it later would turn the &lt; just produced into
     * &amp;lt;.
     */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The whole document. */
    public String toXml() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<svg xmlns=\"http://www.w3.org/2000/svg\" width=\""
                + width + "\" height=\"" + height + "\" viewBox=\"0 0 " + width + " " + height + "\">\n" + body + "</svg>\n";
    }

    @Override
    public int getWidth(ImageObserver observer) {
        return width;
    }

    @Override
    public int getHeight(ImageObserver observer) {
        return height;
    }

    /** A vector document has no pixels to produce. */
    @Override
    public ImageProducer getSource() {
        throw new UnsupportedOperationException("SVG document");
    }

    @Override
    public Graphics getGraphics() {
        throw new UnsupportedOperationException("SVG document");
    }

    @Override
    public Object getProperty(String name, ImageObserver observer) {
        // UndefinedProperty tells Image callers that no property of that name exists.
        return UndefinedProperty;
    }
}
