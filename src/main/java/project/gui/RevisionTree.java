/*
 * Tree showing the session's revisions, each with its model entries as child nodes. Rebuilding
 * discards the old tree model and builds a new one under a "Diagram" root. Each node carries a
 * TreeItem whose type, id, name and date or stamp describe the data to show when it is opened.
 */
package project.gui;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import app.database.DatabaseSession;
import project.database.ModelEntry;
import project.database.Revision;

public class RevisionTree extends ProjectTree {
  public RevisionTree(ProjectModel model) {
    super(model);
  }

  @Override
  public void rebuild() {
    // The root exists even without a session, so a closed project gives a tree with only
    // "Diagram".
    final LabelNode root = new LabelNode("Diagram");
    final DatabaseSession session = model.getSession();
    if( session != null ) {
      /*
       * Rebuild the entire tree from the revisions of the session;
       * no existing tree state is preserved.
       */
      final Revision[] revisions = session.getRevisions().getAll();
      if( revisions != null ) {
        for( Revision revision : revisions ) {
          addRevision(root, revision, session);
        }
      }
    }
    // Installing a new model drops the previous expansion and selection state.
    setModel(new DefaultTreeModel(root));
  }

  /**
   * Adds one revision node under the root and one entry node under it for each entry of that
   * revision. The node label and the TreeItem label both use the display name.
   */
  private void addRevision(DefaultMutableTreeNode root, Revision revision, DatabaseSession session) {
    final String revisionId = revision.getId();
    final String revisionName = DisplayNames.revisionName(revision);
    final String revisionDate = revision.getDate();
    final DataTreeNode revisionNode = new DataTreeNode(
      revisionName,
      new TreeItem(TreeItem.TYPE_REVISION, revisionId, revisionName, revisionDate));
    // The revision node is attached before its entries are looked up, so a revision with no
    // entries still appears as a leaf.
    root.add(revisionNode);

    // Entries are looked up by revision id; a null result adds no children.
    final ModelEntry[] entries = session.getEntries().getByRevision(revisionId);
    if( entries != null ) for( ModelEntry entry : entries ) {
      final String entryId = entry.getId();
      final String entryName = DisplayNames.entryName(entry);
      final String entryStamp = entry.getStamp();
      final DataTreeNode entryNode = new DataTreeNode(
        entryName,
        new TreeItem(TreeItem.TYPE_ENTRY, entryId, entryName, entryStamp));
      revisionNode.add(entryNode);
    }
  }
}
