/*
 * Button action that hands the work to the panel's moveSelectedItems, moving items from the
 * available column list to the selected column list.
 */
package app.excel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the selected available column models to the selected column list.
 */
final class AddColumnAction implements ActionListener
{
    private final RelationshipScopePanel panel;

    AddColumnAction(RelationshipScopePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The panel's list fields are read at click time, not when the action is made.
        this.panel.moveSelectedItems(this.panel.availableColumnList, this.panel.selectedColumnList);
    }
}
