/*
 * Draws a translucent grey "Unlicensed" text centred on a page whenever the licence type is 0. All
 * callers share a single instance.
 */
package app.watermark;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;

import app.license.LicenseInfo;

/**
 * Marks exported and printed images made without a licence.
 */
public final class Watermark {
    private static final Watermark instance = new Watermark();

    private Watermark() {
    }

    public static Watermark getInstance() {
        return instance;
    }

    /** Paints the mark across the page unless a licence is installed. */
    public void paint(Graphics2D g, int width, int height) {
        if (LicenseInfo.getInstance().getLicenseType() != 0) {
            return;
        }
        // The composite, colour and font are saved first and restored at the end, so the caller's
        // graphics state is left as it was.
        Composite composite = g.getComposite();
        Color color = g.getColor();
        Font font = g.getFont();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
        g.setColor(Color.GRAY);
        // The font size is a tenth of the page's smaller side, with a floor of 12. For example, an
        // 800 by 600 page gives a size of 60.
        g.setFont(font.deriveFont(Font.BOLD, Math.max(12f, Math.min(width, height) / 10f)));
        String text = "Unlicensed";
        int textWidth = g.getFontMetrics().stringWidth(text);
        // The baseline sits at mid-height, so the text lies slightly above the true centre.
        g.drawString(text, (width - textWidth) / 2, height / 2);
        g.setComposite(composite);
        g.setColor(color);
        g.setFont(font);
    }
}
