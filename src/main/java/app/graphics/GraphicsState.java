/*
 * Captures a Graphics object's colour and font when made, so restore can put them back after
 * painting changes them.
 */
package app.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * The colour and font of a graphics context, kept to be put back after painting.
 */
public class GraphicsState {

    private final Graphics g;
    private final Color color;
    private final Font font;

    public GraphicsState(Graphics g) {
        this.g = g;
        this.color = g.getColor();
        this.font = g.getFont();
    }

    /**
     * Only the colour and font come back; changes to stroke, clip or transform stay.
     */
    public void restore() {
        g.setColor(color);
        g.setFont(font);
    }
}
