/*
 * Receives every mouse event that the AWT toolkit delivers and records in GlobalFlags whether the
 * first mouse button is down; GlobalFlags registers the listener when it loads.
 */
package app.datatable;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

final class MouseButtonTracker implements AWTEventListener
{
    @Override
    public void eventDispatched(final AWTEvent event)
    {
        if (event instanceof MouseEvent)
        {
            final MouseEvent mouseEvent = (MouseEvent) event;
            GlobalFlags.setModifierHeld((mouseEvent.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0);
        }
    }
}
