/*
 * Action listener that closes the model's current project.
 */
package project.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModelActionListener implements ActionListener {
  ModelActionListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    owner.model.closeProject();
  }

  //----- Internals -----
  final MainFrame owner;
  }
