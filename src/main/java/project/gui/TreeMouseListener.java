/*
 * Opens whatever is selected on any double click, including one on empty space, since only the
 * click count is checked.
 */
package project.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click in the tree opens the selected node.
 */
class TreeMouseListener extends MouseAdapter {
  TreeMouseListener(ProjectTree tree) {
    this.tree = tree;
  }

  public void mouseClicked(MouseEvent e) {
    if( e.getClickCount() == 2 ) {
      tree.openSelected();
    }
  }

  final ProjectTree tree;
}
