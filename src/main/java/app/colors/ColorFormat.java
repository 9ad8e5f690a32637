/*
 * Writes two uppercase hex digits per channel and drops alpha: red 255, green 128, blue 0 gives
 * "#FF8000".
 */
package app.colors;

import java.awt.Color;

/**
 * Colours as text, in the "#RRGGBB" form that Color.decode reads back.
 */
public class ColorFormat
{
    public static String format(Color color)
    {
        return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
    }
}
