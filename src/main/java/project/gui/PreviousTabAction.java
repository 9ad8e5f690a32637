/*
 * Swing action that moves the owning frame to the previous tab.
 */
package project.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PreviousTabAction extends AbstractAction {
  PreviousTabAction(MainFrame owner) {
    super();
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.previousTab();
  }
  
  final MainFrame owner;
}
