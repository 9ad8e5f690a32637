/*
 * Action listener that calls the owning frame's toggle with true.
 */
package project.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleListener implements ActionListener {
  ToggleListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.toggle(true);
  }

  //----- Internals -----
  final MainFrame owner;
}
