/*
 * Forwards an OK button press to TablePickerDialog.confirm and keeps no state beyond the dialog
 * reference.
 */
package app.ui.tablepick;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {

    final TablePickerDialog owner;

    OkActionListener(TablePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.confirm();
    }
}
