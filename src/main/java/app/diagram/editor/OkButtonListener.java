/*
 * Handles the OK button of the process selection dialog. With a process selected, it stores result
 * code 0 and closes the dialog. Otherwise it shows a localized message asking for a process and
 * leaves the dialog open.
 */
package app.diagram.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.architecture.ProcessMapInfo;
import app.ui.Dialogs;
import app.i18n.Messages;

class OkButtonListener implements ActionListener {
   final ConfigureAction owner;
   final ProcessSelectionDialog dialog;

   OkButtonListener(ProcessSelectionDialog dialog, ConfigureAction owner) {
      this.dialog = dialog;
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      final ProcessMapInfo processInfo = dialog.getSelectedProcess();
      // Without a selection the stored result is left unchanged and the dialog stays open for
      // another try.
      if (processInfo != null) {
         dialog.setResult(0);
         dialog.closeDialog();
      } else {
         final String msg = Messages.get("Please select a process.");
         Dialogs.showMessage(dialog, msg);
      }
   }
}
