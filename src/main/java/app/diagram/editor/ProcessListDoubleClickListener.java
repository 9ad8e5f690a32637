/*
 * Makes a double click in the process list act like pressing OK. On a click count of exactly 2
 * with a process selected, it calls doClick on the OK button, so OkButtonListener runs as it does
 * for a real press.
 */
package app.diagram.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import app.architecture.ProcessMapInfo;

class ProcessListDoubleClickListener extends MouseAdapter {
   final ConfigureAction owner;
   final JButton okButton;
   final ProcessSelectionDialog dialog;

   ProcessListDoubleClickListener(ProcessSelectionDialog dialog, ConfigureAction owner, JButton okButton) {
      this.dialog = dialog;
      this.owner = owner;
      this.okButton = okButton;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      // Only a count of exactly 2 passes; single clicks and later clicks of a triple click are
      // ignored.
      if (e.getClickCount() == 2) {
         final ProcessMapInfo processInfo = dialog.getSelectedProcess();
         if (processInfo != null) {
            okButton.doClick();
         }
      }
   }
}
