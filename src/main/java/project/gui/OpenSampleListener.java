/*
 * Listener for the "Open New Project" button on the sample result tab. It opens the newly saved
 * file through the model, reaching the frame via its parent listener.
 */
package project.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class OpenSampleListener implements ActionListener {
  OpenSampleListener(PrepareSampleListener parent, File file) {
    this.parent = parent;
    this.file = file;
  }

  public void actionPerformed(ActionEvent e) {
    parent.owner.model.open(file, true);
  }

  final PrepareSampleListener parent;
  final File file;
}
