/*
 * Offers a static check on mouse events.
 */
package app.mouse;

import java.awt.event.MouseEvent;

/**
 * Mouse event helpers.
 */
public class MouseUtil
{
    /** Whether the event is the second click of a double click. */
    public static boolean isDoubleClick(MouseEvent e)
    {
        // Only an exact count of two matches, so the third click of a triple click does not.
        return e.getClickCount() == 2;
    }
}
