/*
 * Draws one line of text as a Swing icon. The font is fixed at construction from the look and
 * feel's label font, and the colour can be set afterwards. Sizes come from font metrics taken on a
 * scratch image, so they can be had before any component exists, and they are measured again on
 * every call.
 */
package app.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * A line of text drawn as an icon, in the label font at the given size.
 */
public class TextIcon implements Icon {
    private final String text;
    private final Font font;
    private Color color = Color.black;

    public TextIcon(String text, float size) {
        this.text = text;
        Font base = UIManager.getFont("Label.font");
        // Falls back to 12 point plain sans serif when the look and feel has no label font.
        // deriveFont(float) changes only the size.
        this.font = (base != null ? base : new Font(Font.SANS_SERIF, Font.PLAIN, 12)).deriveFont(size);
    }

    /** Draws the text in the colour; returns this icon. */
    public TextIcon withColor(Color color) {
        this.color = color;
        return this;
    }

    private FontMetrics metrics() {
        // A new 1 by 1 image and Graphics are made for each measurement, and disposed in the
        // finally block.
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        try {
            return g.getFontMetrics(this.font);
        } finally {
            g.dispose();
        }
    }

    public int width() {
        return metrics().stringWidth(this.text);
    }

    public int height() {
        return metrics().getHeight();
    }

    @Override
    public int getIconWidth() {
        return width();
    }

    @Override
    public int getIconHeight() {
        return height();
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(this.font);
        g2.setColor(this.color);
        // drawString takes the baseline, so adding the ascent puts the top of the text at y.
        g2.drawString(this.text, x, y + g2.getFontMetrics().getAscent());
        g2.dispose();
    }
}
