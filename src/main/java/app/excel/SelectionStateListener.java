/*
 * Forwards every selection change of a list to the scope panel, so that the panel re-evaluates
 * whether its add and remove buttons are enabled.
 */
package app.excel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Re-evaluates the add and remove buttons of the scope panel when a list selection changes.
 */
final class SelectionStateListener implements ListSelectionListener
{
    private final RelationshipScopePanel panel;

    SelectionStateListener(RelationshipScopePanel panel)
    {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e)
    {
        // The event itself is ignored; the panel works out the button states from its own lists.
        this.panel.updateButtonStates();
    }
}
