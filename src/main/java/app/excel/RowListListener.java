/*
 * Wraps the list of available row models in a scroll pane and, on a double click in that list,
 * asks the shared scope panel to move the list's selected models into the panel's selected-row
 * list.
 */
package app.excel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The scroll pane of the list of available row models: a double click moves the clicked models to the selected rows.
 */
final class RowListListener extends JScrollPane
{
    private final RelationshipScopePanel panel;

    RowListListener(RelationshipScopePanel panel, JList list)
    {
        super(list);
        this.panel = panel;
        list.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // Only the second click of a double click acts; single clicks are left to the
                // list's own selection handling.
                if (e.getClickCount() == 2)
                {
                    RowListListener.this.panel.moveSelectedItems(RowListListener.this.panel.availableRowList, RowListListener.this.panel.selectedRowList);
                }
            }
        });
    }
}
