/*
 * Swing action that asks the owning frame to refresh.
 */
package project.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FrameAction extends AbstractAction {
  FrameAction(MainFrame owner) {
    super();
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.refresh();
  }
  
  final MainFrame owner;
}
