/*
 * Action listener that asks the model to reload the current project.
 */
package project.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener {
  ReloadListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.model.reloadProject();
  }

  //----- Internals -----
  final MainFrame owner;
}
