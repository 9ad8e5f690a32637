/*
 * Holds the mutable fill colour of a shape, which is white until set; FillRecord reads it and
 * restores it.
 */
package app.style;

import java.awt.Color;

/**
 * The fill of a shape: its colour.
 */
public class FillStyle
{
    private Color color = Color.WHITE;

    public Color getColor()
    {
        return this.color;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }
}
