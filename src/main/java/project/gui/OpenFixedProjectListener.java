/*
 * Listener for the "Open New Project" button of the teamwork fix result. It opens the newly saved
 * file through the model, reaching the frame via its parent listener.
 */
package project.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class OpenFixedProjectListener implements ActionListener {
  OpenFixedProjectListener(FixTeamworkListener parent, File file) {
    this.parent = parent;
    this.file = file;
  }

  public void actionPerformed(ActionEvent e) {
    parent.owner.model.open(file, true);
  }

  final FixTeamworkListener parent;
  final File file;
}
