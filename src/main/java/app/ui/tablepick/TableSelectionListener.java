/*
 * Reports every list selection event to the panel as an unconfirmed change, including adjusting
 * events, since getValueIsAdjusting is not checked.
 */
package app.ui.tablepick;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {

    final TablePickerPanel owner;

    TableSelectionListener(TablePickerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        owner.selectionChanged(false);
    }

}
