/*
 * Holds the mutable border settings of a shape: one unit wide, black, with style 0 (solid) until
 * set.
 */
package app.style;

import java.awt.Color;

/**
 * The border line of a shape: width, colour and style (0 solid).
 */
public class LineStyle
{
    private float width = 1.0f;

    private Color color = Color.BLACK;

    /**
     * Left at 0, the solid style, until set.
     */
    private int style;

    public float getWidth()
    {
        return this.width;
    }

    public void setWidth(float width)
    {
        this.width = width;
    }

    public Color getColor()
    {
        return this.color;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    public int getStyle()
    {
        return this.style;
    }

    public void setStyle(int style)
    {
        this.style = style;
    }
}
