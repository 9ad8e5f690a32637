/*
 * Swing action that moves the owning frame to the next tab.
 */
package project.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NextTabAction extends AbstractAction {
  NextTabAction(MainFrame owner) {
    super();
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.nextTab();
  }
  
  final MainFrame owner;
}
