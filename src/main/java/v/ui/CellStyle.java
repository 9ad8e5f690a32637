/*
 * A snapshot of a Graphics colour and font taken at construction. A painter creates it before
 * changing either, and calls restore when done to set both back.
 */
package v.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Saves the colour and font of a graphics context, as a cell painter sets them, and puts them
 * back with {@link #restore}.
 */
public class CellStyle {
    private final Graphics g;
    private final Color color;
    private final Font font;

    public CellStyle(Graphics g) {
        this.g = g;
        this.color = g.getColor();
        this.font = g.getFont();
    }

    public void restore() {
        this.g.setColor(this.color);
        this.g.setFont(this.font);
    }
}
