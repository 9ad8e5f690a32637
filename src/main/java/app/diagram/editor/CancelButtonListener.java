/*
 * Handles the Cancel button of the process selection dialog by storing result code 2 on the dialog
 * and then closing it.
 */
package app.diagram.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
   final ConfigureAction owner;
   final ProcessSelectionDialog dialog;

   CancelButtonListener(ProcessSelectionDialog dialog, ConfigureAction owner) {
      this.dialog = dialog;
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // The result is stored before the dialog closes, so it is already set once closing runs;
      // OkButtonListener uses 0 instead.
      dialog.setResult(2);
      dialog.closeDialog();
   }
}
