/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.swing.internal;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import com.teamdev.jxbrowser.chromium.Browser;

/** The page's drawing surface: blank (white). */
public class LightWeightWidget extends JComponent {
    private final Browser browser;

    public LightWeightWidget(Browser browser) {
        this.browser = browser;
        setOpaque(true);
        setBackground(Color.WHITE);
    }

    public Browser getBrowser() {
        return browser;
    }

    @Override
    protected void paintComponent(java.awt.Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /** A blank image of the widget's size, or null while it has no size. */
    public Image getImage() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.dispose();
        return image;
    }
}
