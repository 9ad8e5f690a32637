/*
 * Treats a left double-click on the table list as confirmation: when a table is selected, it calls
 * the panel's selectionChanged with confirm set to true.
 */
package app.ui.tablepick;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import app.mouse.MouseUtil;

class TableClickAdapter extends MouseAdapter {
    final TablePickerPanel owner;

    TableClickAdapter(TablePickerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e) && MouseUtil.isDoubleClick(e)) {
            if (owner.getSelectedElement() != null) {
                owner.selectionChanged(true);
            }
        }
    }
}
