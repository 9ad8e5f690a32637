/*
 * Base class for the project trees. It installs a cell renderer bound to the model plus mouse and
 * key listeners, and leaves rebuilding the contents to subclasses.
 */
package project.gui;

import javax.swing.JTree;

public abstract class ProjectTree extends JTree {
  public ProjectTree(ProjectModel model) {
    super();
    this.model = model;
    setCellRenderer(new ProjectTreeCellRenderer(this.model));
    addMouseListener(new TreeMouseListener(this));
    addKeyListener(new TreeKeyListener(this));
  }

  public abstract void rebuild();

  /**
   * Opens the selected node in the model. Nothing happens when there is no selection or when the
   * selection is a plain label node rather than a DataTreeNode.
   */
  final void openSelected() {
    if( getSelectionPath() != null ) {
      final Object selection = getSelectionPath().getLastPathComponent();
      if( selection instanceof DataTreeNode ) {
        model.show(((DataTreeNode)selection).getData());
      }
    }
  }

  //----- Data -----
  protected final ProjectModel model;
}
