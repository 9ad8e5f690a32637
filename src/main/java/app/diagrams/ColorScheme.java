/*
 * An immutable pair of colours, fill and line, fixed at construction and read through the public
 * final fields.
 */
package app.diagrams;

import java.awt.Color;

/**
 * The fill and line colours a kind of diagram is drawn in.
 */
public class ColorScheme {

    public final Color fillColor;

    public final Color lineColor;

    public ColorScheme(Color fillColor, Color lineColor) {
        this.fillColor = fillColor;
        this.lineColor = lineColor;
    }
}
