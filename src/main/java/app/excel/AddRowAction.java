/*
 * Button action that hands the work to the panel's moveSelectedItems, moving items from the
 * available row list to the selected row list.
 */
package app.excel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the selected available row models to the selected row list.
 */
final class AddRowAction implements ActionListener
{
    private final RelationshipScopePanel panel;

    AddRowAction(RelationshipScopePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The panel's list fields are read at click time, not when the action is made.
        this.panel.moveSelectedItems(this.panel.availableRowList, this.panel.selectedRowList);
    }
}
