/*
 * Classifies mouse events as popup, select or open gestures through one shared instance.
 */
package app.gesture;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * What the mouse gestures in the editors mean: a press with the left button selects, a double
 * click opens (edits), the platform's popup trigger shows the context menu.
 */
public class GestureHandler {

    private static final GestureHandler instance = new GestureHandler();

    public static GestureHandler getInstance() {
        return instance;
    }

    public boolean isPopup(MouseEvent e) {
        return e.isPopupTrigger();
    }

    public boolean isSelect(MouseEvent e) {
        // A left press that is also the popup trigger counts only as a popup, so the two never
        // both hold.
        return SwingUtilities.isLeftMouseButton(e) && !e.isPopupTrigger();
    }

    public boolean isOpen(MouseEvent e) {
        // Exactly two clicks; a third click in the same burst has count 3 and is not an open.
        return isSelect(e) && e.getClickCount() == 2;
    }
}
