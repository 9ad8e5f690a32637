/*
 * Action listener that opens one fixed file through the owning frame. The file is captured when
 * the listener is constructed.
 */
package project.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class OpenFileListener implements ActionListener {
  public OpenFileListener(MainFrame owner, File file) {
    this.owner = owner;
    this.file = file;
  }

  public void actionPerformed(ActionEvent e) {
    owner.openFile(file);
  }

  //----- Internals -----
  private final File file;
  final MainFrame owner;
}
