/*
 * Calls openSelected on Enter. The event is not consumed, and other keys are ignored.
 */
package project.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the tree opens the selected node.
 */
class TreeKeyListener extends KeyAdapter {
  TreeKeyListener(ProjectTree tree) {
    this.tree = tree;
  }

  public void keyPressed(KeyEvent e) {
    if( e.getKeyCode() == KeyEvent.VK_ENTER ) {
      tree.openSelected();
    }
  }

  final ProjectTree tree;
}
