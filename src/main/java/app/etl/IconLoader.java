/*
 * Turns image bytes or SVG text into a Swing Icon. load reads the data once and tries ImageIO
 * first. When no raster image results, it parses the same bytes as XML and wraps an svg root in
 * SvgIcon, which reads its attributes again on every paint. The loader keeps no state, so its one
 * shared instance serves all callers.
 */
package app.etl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Makes icons of images: raster images (PNG, JPEG...) become ImageIcons; SVG documents become
 * vector icons that draw the rect, line, text and embedded PNG image elements of the document
 * (those the application's own SVG writers produce). Anything else gives null.
 */
public final class IconLoader {
    private static final IconLoader instance = new IconLoader();

    private IconLoader() {
    }

    public static IconLoader getInstance() {
        return instance;
    }

    /** The icon of an SVG document given as text, or null. */
    public Icon load(String svg) {
        if (svg == null) {
            return null;
        }
        // The text is encoded as UTF-8 bytes, so it goes through the same raster-then-XML path as
        // a stream.
        return load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)));
    }

    /** The icon of the image data, or null when it is no image this loader reads. */
    public Icon load(InputStream in) {
        try {
            // The bytes are kept so they can be read twice, once as an image and once as XML; the
            // stream is read to its end but not closed here.
            byte[] bytes = in.readAllBytes();
            // ImageIO gives null rather than failing for data that no installed reader knows, such
            // as SVG text.
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image != null) {
                return new ImageIcon(image);
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // A document with a DOCTYPE declaration makes parse throw, so such a document gives
            // null.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes)).getDocumentElement();
            if (!"svg".equals(root.getTagName())) {
                return null;
            }
            return new SvgIcon(root);
        } catch (Exception e) {
            return null;
        }
    }

    private static int number(Element e, String name) {
        // Pixel units are dropped and decimals rounded, so "12.6px" gives 13; a missing attribute
        // reads as empty and gives 0.
        String value = e.getAttribute(name).replace("px", "").trim();
        return value.isEmpty() ? 0 : (int) Math.round(Double.parseDouble(value));
    }

    private static Color color(String value) {
        if (value == null || value.isEmpty() || "none".equals(value)) {
            return null;
        }
        try {
            // Color.decode reads hex or decimal forms such as "#336699"; a colour name such as
            // "red" fails it and paints black.
            return Color.decode(value);
        } catch (NumberFormatException e) {
            return Color.BLACK;
        }
    }

    /** A vector icon drawing the elements of an SVG document. */
    private static final class SvgIcon implements Icon {
        private final Element root;

        SvgIcon(Element root) {
            this.root = root;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Drawing on a copy keeps the translation and colours off the caller's graphics; the
            // copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.translate(x, y);
            // All descendant elements come in document order, including those nested in groups, so
            // later elements paint over earlier ones.
            NodeList nodes = this.root.getElementsByTagName("*");
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                Element e = (Element) node;
                switch (e.getTagName()) {
                    case "rect": {
                        Color fill = color(e.getAttribute("fill"));
                        Color stroke = color(e.getAttribute("stroke"));
                        if (fill != null) {
                            g2.setColor(fill);
                            g2.fillRect(number(e, "x"), number(e, "y"), number(e, "width"), number(e, "height"));
                        }
                        if (stroke != null) {
                            g2.setColor(stroke);
                            g2.drawRect(number(e, "x"), number(e, "y"), number(e, "width"), number(e, "height"));
                        }
                        break;
                    }
                    case "line":
                        // A line without a usable stroke is drawn in black rather than skipped.
                        g2.setColor(color(e.getAttribute("stroke")) != null ? color(e.getAttribute("stroke")) : Color.BLACK);
                        g2.drawLine(number(e, "x1"), number(e, "y1"), number(e, "x2"), number(e, "y2"));
                        break;
                    case "text":
                        g2.setColor(Color.BLACK);
                        g2.drawString(e.getTextContent(), number(e, "x"), number(e, "y"));
                        break;
                    case "image": {
                        // The plain href is preferred over xlink:href; with neither attribute
                        // there is no data URI and nothing is drawn.
                        String href = e.hasAttribute("href") ? e.getAttribute("href") : e.getAttribute("xlink:href");
                        int comma = href.indexOf(',');
                        if (href.startsWith("data:image/") && comma > 0) {
                            try {
                                // Only the text after the first comma is Base64-decoded; bad
                                // encoding or an unreadable image skips the element.
                                BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(href.substring(comma + 1).trim())));
                                if (image != null) {
                                    g2.drawImage(image, number(e, "x"), number(e, "y"), number(e, "width"), number(e, "height"), null);
                                }
                            } catch (IOException | IllegalArgumentException ex) {
                                // an unreadable embedded image is left out
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            g2.dispose();
        }

        @Override
        public int getIconWidth() {
            // The size comes from the root's width and height attributes, and is 0 when they are
            // absent.
            return number(this.root, "width");
        }

        @Override
        public int getIconHeight() {
            return number(this.root, "height");
        }
    }
}
