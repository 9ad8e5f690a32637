/*
 * Swing action that closes the current tab by calling the owning frame's closeCurrentTab.
 */
package project.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseTabAction extends AbstractAction {
  CloseTabAction(MainFrame owner) {
    super();
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.closeCurrentTab();
  }
  
  final MainFrame owner;
}
