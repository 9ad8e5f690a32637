/*
 * Hands the button click to the panel, which removes whatever is selected in its selected column
 * list; the event itself is not used.
 */
package app.excel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Removes the selected models from the selected column list.
 */
final class RemoveColumnAction implements ActionListener
{
    private final RelationshipScopePanel panel;

    RemoveColumnAction(RelationshipScopePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        this.panel.removeSelectedItems(this.panel.selectedColumnList);
    }
}
