/*
 * Wraps the list of selected row models in a scroll pane and, on a double click in that list, asks
 * the shared scope panel to remove the list's selected models from it.
 */
package app.excel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The scroll pane of the list of selected row models: a double click removes the clicked models.
 */
final class RowSelectionListener extends JScrollPane
{
    private final RelationshipScopePanel panel;

    RowSelectionListener(RelationshipScopePanel panel, JList list)
    {
        super(list);
        this.panel = panel;
        list.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // A single click is left to the list's own selection handling; only the second
                // click of a double click removes items.
                if (e.getClickCount() == 2)
                {
                    RowSelectionListener.this.panel.removeSelectedItems(RowSelectionListener.this.panel.selectedRowList);
                }
            }
        });
    }
}
