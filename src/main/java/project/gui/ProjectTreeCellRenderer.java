/*
 * Lets DefaultTreeCellRenderer prepare the cell, then puts a data node's own icon and its item's
 * value on it.
 */
package project.gui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a data node with its own icon, when it has one, and its item's value (date or stamp) as
 * tool tip.
 */
class ProjectTreeCellRenderer extends DefaultTreeCellRenderer {
  ProjectTreeCellRenderer(ProjectModel model) {
    this.model = model;
  }

  public Component getTreeCellRendererComponent(
    JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    // One component paints every row, so clearing here stops a label node from showing the
    // previous row's tip.
    setToolTipText(null);
    if( value instanceof DataTreeNode ) {
      final DataTreeNode node = (DataTreeNode)value;
      if( node.getIcon() != null ) {
        setIcon(node.getIcon());
      }
      setToolTipText(node.getData().value);
    }
    return this;
  }

  final ProjectModel model;
}
