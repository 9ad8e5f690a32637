/*
 * Handles the dialog's OK button: it records result 0, which chooseSource treats as acceptance,
 * and then closes the dialog.
 */
package app.renvofen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setResult(0);
        owner.closeDialog();
    }

    OkButtonListener(ProcessPortSourceDialog owner) {
        this.owner = owner;
    }

    final ProcessPortSourceDialog owner;
}
