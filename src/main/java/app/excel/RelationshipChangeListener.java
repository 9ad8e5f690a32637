/*
 * On a new relationship choice, refreshes the panel's stereotypes, then shows the derived option
 * only when the relationship combo is visible and the panel allows the chosen relationship for the
 * current "By" value.
 */
package app.excel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the stereotypes and the derived option when another relationship type is chosen.
 */
final class RelationshipChangeListener implements ActionListener
{
    private final RelationshipScopePanel panel;

    RelationshipChangeListener(RelationshipScopePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        this.panel.refreshStereotypes();
        Object by = this.panel.getByCombo().getSelectedItem();
        // When no Byte is selected, for example with no "By" choice, the derived option keeps its
        // current visibility.
        if (by instanceof Byte)
        {
            this.panel.setDerivedVisible(this.panel.getRelationshipCombo().isVisible()
                && this.panel.isRelationshipAllowed(((Byte)by).byteValue(),
                    (String)this.panel.getRelationshipCombo().getSelectedItem()));
        }
    }
}
