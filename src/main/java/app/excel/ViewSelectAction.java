/*
 * Forwards a press of the button beside the "Include view" check box to that check box.
 */
package app.excel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the "Include view" option from the button beside it.
 */
final class ViewSelectAction implements ActionListener
{
    private final RelationshipScopePanel panel;

    ViewSelectAction(RelationshipScopePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        // doClick toggles the box and fires its own listeners as a user click would, so the
        // option's effects are handled in one place.
        this.panel.getIncludeViewCheckBox().doClick();
    }
}
