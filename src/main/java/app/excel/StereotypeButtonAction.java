/*
 * Prompts for a stereotype name, starting from the panel's current stereotype, then stores it on
 * the panel, rebuilds the stereotype combo and selects the entered name.
 */
package app.excel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Asks for a relationship stereotype by name, adds it to the stereotype choices and selects it.
 */
final class StereotypeButtonAction implements ActionListener
{
    private final RelationshipScopePanel panel;

    StereotypeButtonAction(RelationshipScopePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        String name = JOptionPane.showInputDialog(this.panel.getMainPanel(),
            app.i18n.Messages.get("Stereotype:"), this.panel.currentStereotype);
        // A cancelled dialog returns null and leaves the current stereotype unchanged.
        if (name != null)
        {
            name = name.trim();
            // Blank or all-space input clears the stereotype to null instead of storing an empty
            // name.
            this.panel.currentStereotype = name.length() == 0 ? null : name;
            // The choices are rebuilt before the selection, so a newly typed name is already in
            // the combo when it is selected.
            this.panel.refreshStereotypes();
            this.panel.getRelationshipStereotypeCombo().setSelectedItem(name);
        }
    }
}
