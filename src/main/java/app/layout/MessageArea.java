/*
 * Builds text areas that look like labels and sizes them to their text. create sets up a
 * read-only, wrapping area in the label font, and configure fills an area and fixes its preferred
 * and minimum size from the measured lines.
 */
package app.layout;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only, wrapping text area that looks like a label, sized to the text it shows.
 */
public final class MessageArea {
    private MessageArea() {
    }

    /** A new message area showing the text. */
    public static JTextArea create(String text) {
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setOpaque(false);
        area.setFont(UIManager.getFont("Label.font"));
        return area;
    }

    /**
     * Shows the text in the area and sizes it: as wide as its longest line up to maxWidth, as
     * high as the wrapped lines need, and never smaller than min.
     */
    public static void configure(String text, JTextArea area, int maxWidth, Dimension min) {
        area.setText(text);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        FontMetrics metrics = area.getFontMetrics(area.getFont());
        int width = 0;
        int lines = 0;
        // The limit of -1 keeps trailing empty strings, so a text that ends in a newline still
        // counts its last, empty line.
        for (String line : text.split("\n", -1)) {
            int w = metrics.stringWidth(line);
            width = Math.max(width, Math.min(w, maxWidth));
            // A line takes its width divided by maxWidth, rounded up, and at least one; for
            // example, w 450 with maxWidth 200 gives (450 + 199) / 200 = 3. maxWidth must be above
            // zero.
            lines += Math.max(1, (w + maxWidth - 1) / maxWidth);
        }
        // Four pixels are added to the measured width and height before the min floor is applied.
        Dimension size = new Dimension(Math.max(width + 4, min.width), Math.max(lines * metrics.getHeight() + 4, min.height));
        area.setPreferredSize(size);
        area.setMinimumSize(size);
    }
}
