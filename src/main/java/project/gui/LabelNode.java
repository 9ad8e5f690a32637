/*
 * Tree node that only wraps a label object; it carries no data payload.
 */
package project.gui;

import javax.swing.tree.DefaultMutableTreeNode;

public class LabelNode extends DefaultMutableTreeNode {
  public LabelNode(Object obj) {
    super(obj);
  }
}
