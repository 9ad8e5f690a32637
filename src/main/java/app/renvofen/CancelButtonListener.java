/*
 * Action listener for the cancel button of a ProcessPortSourceDialog that records result 2 on its
 * owner and then closes it.
 */
package app.renvofen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the process port source dialog unconfirmed: result 2, which chooseSource does not take.
 */
class CancelButtonListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
        // The result is stored before closeDialog runs, so it is already set when the dialog goes
        // away.
        owner.setResult(2);
        owner.closeDialog();
    }

    CancelButtonListener(ProcessPortSourceDialog owner) {
        this.owner = owner;
    }

    final ProcessPortSourceDialog owner;
}
