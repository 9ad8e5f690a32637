/*
 * Button action that moves focus to the panel's "By" combo box and opens its popup.
 */
package app.excel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the "By" choices of the scope panel from the button beside them.
 */
final class ByChangeAction implements ActionListener
{
    private final RelationshipScopePanel panel;

    ByChangeAction(RelationshipScopePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Focus is requested first so that keyboard selection goes to the combo box while its
        // popup list is open.
        this.panel.getByCombo().requestFocusInWindow();
        this.panel.getByCombo().showPopup();
    }
}
