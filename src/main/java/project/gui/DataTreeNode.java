/*
 * Tree node that pairs a display label with a TreeItem payload, an optional icon and a flag
 * recording whether it has been renamed.
 */
package project.gui;

import javax.swing.Icon;

public class DataTreeNode extends LabelNode {
  public DataTreeNode(String label, TreeItem data) {
    super(label);
    this.data = data;
  }

  public TreeItem getData() {
    return data;
  }

  public boolean isEdited() {
    return edited;
  }

  /**
   * Replaces the displayed label through the user object and marks the node as edited. Nothing
   * shown ever clears the flag.
   */
  public void rename(String name) {
    setUserObject(name);
    edited = true;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public Icon getIcon() {
    return icon;
  }

  private final TreeItem data;
  private boolean edited = false;
  private Icon icon;
}
