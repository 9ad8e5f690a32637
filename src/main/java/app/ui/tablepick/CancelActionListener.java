/*
 * Forwards a Cancel button press to TablePickerDialog.cancel and keeps no state beyond the dialog
 * reference.
 */
package app.ui.tablepick;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

    final TablePickerDialog owner;

    CancelActionListener(TablePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.cancel();
    }

}
