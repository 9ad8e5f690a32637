/*
 * Holds the two pixel spacings that dialog layouts share; the private constructor keeps the class
 * from being instantiated.
 */
package app.layout;

/**
 * The spacing of dialog layouts, in pixels: between rows and controls, and between buttons.
 */
public final class LayoutConstants
{
    /** The space between rows, and between a label and its control. */
    public static final int GAP = 6;

    /** The space between two buttons of a row. */
    public static final int BUTTON_GAP = 8;

    private LayoutConstants()
    {
    }
}
