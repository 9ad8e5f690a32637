/*
 * Scroll pane that wraps the given list and adds a mouse listener to it, so that a double click
 * moves the selected available column models to the selected columns.
 */
package app.excel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The scroll pane of the list of available column models: a double click moves the clicked models to the selected columns.
 */
final class ColumnListListener extends JScrollPane
{
    private final RelationshipScopePanel panel;

    ColumnListListener(RelationshipScopePanel panel, JList list)
    {
        super(list);
        this.panel = panel;
        list.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // Only a click with a count of two acts. The move takes whatever the lists hold
                // selected at that moment rather than the clicked cell as such.
                if (e.getClickCount() == 2)
                {
                    // The move always starts from the panel's available column list, whichever
                    // list was passed to the constructor.
                    ColumnListListener.this.panel.moveSelectedItems(ColumnListListener.this.panel.availableColumnList, ColumnListListener.this.panel.selectedColumnList);
                }
            }
        });
    }
}
