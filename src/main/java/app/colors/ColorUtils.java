/*
 * Picks a readable text colour for a background.
 */
package app.colors;

import java.awt.Color;

/**
 * Colour helpers.
 */
public class ColorUtils
{
    /** Black on a light colour, white on a dark one, by the colour's perceived brightness. */
    public static Color contrastingColor(Color background)
    {
        // Weighted sum divided by 1000 in integer arithmetic: pure red gives 76245/1000 = 76, so
        // white, and yellow gives 225, so black.
        int brightness = (background.getRed() * 299 + background.getGreen() * 587 + background.getBlue() * 114) / 1000;
        return brightness >= 128 ? Color.BLACK : Color.WHITE;
    }
}
