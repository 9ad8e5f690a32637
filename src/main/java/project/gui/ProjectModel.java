/*
 * Owns the open project file and its DatabaseSession, and turns tree items and stored-file names
 * into tabs of the owner window. open and closeProject both go through closeSession, which drops
 * every tab and closes the old session. They then call the owner's refresh so the tree, list and
 * title follow. Entries and the project record open as editable documents with a Save button,
 * while revisions and stored files open read-only. Apart from open and the close paths, methods
 * read session directly, so a file must be open before they are called.
 */
package project.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.tree.TreeNode;

import app.database.DatabaseSession;
import app.support.ErrorLogger;
import project.database.ModelEntry;
import project.database.ProjectRecord;
import project.database.Revision;
import project.database.StoredFile;
import project.xmlparser.XmlException;

/**
 * The project file open in the inspector and what the window shows of it.
 */
public class ProjectModel {
  ProjectModel(MainFrame owner) {
    this.owner = owner;
  }

  public DatabaseSession getSession() {
    return session;
  }

  public File getFile() {
    return file;
  }

  /**
   * Closes the open file and opens the given one; remember adds it to the file menu.
   */
  public void open(File file, boolean remember) {
    // Closing comes first, so a failed open leaves no project open at all rather than the previous
    // one.
    closeSession();
    final DatabaseSession session = DatabaseSession.open(file, false, false);
    if( session == null ) {
      owner.refresh();
      JOptionPane.showMessageDialog(owner, "Cannot open project file: " + file.getAbsolutePath(), "Open", JOptionPane.ERROR_MESSAGE);
      return;
    }
    // session and file are set only after a successful open, so getFile stays null after any
    // failure.
    this.session = session;
    this.file = file;
    owner.refresh();
    if( remember ) {
      owner.addRecentFile(file);
    }
  }

  /**
   * Opens the current file again.
   */
  public void reloadProject() {
    if( file != null ) {
      // Passes false for remember, so a reload never adds a menu item. All tabs are closed, and
      // text edited in them but not saved is dropped.
      open(file, false);
    }
  }

  public void closeProject() {
    closeSession();
    owner.refresh();
  }

  private void closeSession() {
    // Tabs are removed first so no open document tab outlives the session it was read from.
    owner.tabs.removeAll();
    if( session != null ) {
      session.close();
    }
    session = null;
    file = null;
  }

  /**
   * Whether the open project has any revisions.
   */
  public boolean hasHistory() {
    final Revision[] revisions = session.getRevisions().getAll();
    return revisions != null && revisions.length > 0;
  }

  /**
   * The project record's XML, or null when the file has no project record.
   */
  public String getProjectXml() {
    final ProjectRecord record = session.getProjectRecord();
    return record == null ? null : record.getXml();
  }

  /**
   * Opens the item in a new tab: the project record and entries editable, revisions read-only.
   */
  public void show(TreeItem item) {
    try {
      if( item.type == TreeItem.TYPE_ENTRY ) {
        // The entry is looked up afresh in the database on every call. If it can't be found, no
        // tab opens.
        final ModelEntry entry = findEntry(item);
        if( entry != null ) {
          showDocument(item.label, "Entry " + entry.getId() + " of revision " + entry.getRevisionId()
            + "\nName: " + entry.getName() + "\nStamp: " + entry.getStamp(), new EntryDocumentNode(entry));
        }
      }
      else if( item.type == TreeItem.TYPE_PROJECT ) {
        final ProjectRecord record = session.getProjectRecord();
        if( record != null ) {
          showDocument(item.label, "Project record: " + record.getName(), new RecordDocumentNode(record));
        }
      }
      else if( item.type == TreeItem.TYPE_REVISION ) {
        // Every revision whose id equals the item's id gets its own tab, read-only and without a
        // Save button.
        for( Revision revision : session.getRevisions().getAll() ) {
          if( revision.getId().equals(item.id) ) {
            final JTextArea textArea = createTextArea(revision.getXml());
            textArea.setEditable(false);
            final JPanel panel = new JPanel(new BorderLayout());
            new ContentView(textArea, panel).showInformation(item.label + "\nDate: " + revision.getDate());
            owner.tabs.addTab(item.label, panel);
            owner.tabs.setSelectedComponent(panel);
          }
        }
      }
    }
    catch(XmlException e) {
      // The document node is built before showDocument runs, so a parse failure of stored XML adds
      // no tab. It is only logged and shown with the item's label as the dialog title.
      ErrorLogger.log(e);
      JOptionPane.showMessageDialog(owner, e.getMessage(), item.label, JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Finds the entry of a tree item: its revision is the item's parent node in the history tree.
   */
  private ModelEntry findEntry(TreeItem item) {
    // The node is matched by identity with the given item, so item must be the very TreeItem
    // object held by the tree. A new item with equal fields finds nothing and gives null.
    final Enumeration<TreeNode> nodes = ((LabelNode)owner.history.getModel().getRoot()).depthFirstEnumeration();
    while( nodes.hasMoreElements() ) {
      final TreeNode node = nodes.nextElement();
      if( node instanceof DataTreeNode && ((DataTreeNode)node).getData() == item ) {
        // The parent's data id is used as the revision id, and that revision's entries are scanned
        // for the item's id.
        final String revisionId = ((DataTreeNode)node.getParent()).getData().id;
        for( ModelEntry entry : session.getEntries().getByRevision(revisionId) ) {
          if( entry.getId().equals(item.id) ) {
            return entry;
          }
        }
      }
    }
    return null;
  }

  /**
   * A tab with the document's XML above a Save button that parses the edited text and saves it.
   */
  private void showDocument(String title, String information, final DocumentNode node) {
    final JTextArea textArea = createTextArea(node.getText());
    final JPanel content = new JPanel(new BorderLayout());
    new ContentView(textArea, content).showInformation(information);
    final JButton saveButton = new JButton("Save");
    saveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // Parse, save, then reformat. A parse error stops before save, so invalid text is never
          // written and the area keeps the user's text. After a save the area shows the
          // re-indented document.
          node.setText(textArea.getText());
          node.save();
          textArea.setText(node.getText());
        }
        catch(XmlException | IOException ex) {
          ErrorLogger.log(ex);
          JOptionPane.showMessageDialog(owner, ex.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(saveButton);
    final JPanel panel = new JPanel(new BorderLayout());
    panel.add(content, BorderLayout.CENTER);
    panel.add(buttons, BorderLayout.SOUTH);
    owner.tabs.addTab(title, panel);
    owner.tabs.setSelectedComponent(panel);
  }

  /**
   * Shows a stored file's contents as text in the "Stored File" tab.
   */
  public void showFile(String name) {
    final StoredFile storedFile = session.getFileDirectory().get(name);
    if( storedFile == null ) {
      return;
    }
    final byte[] contents = storedFile.getContents();
    // Bytes are always decoded as UTF-8, whatever the file holds. Null contents show as empty text
    // with size N/A.
    final JTextArea textArea = createTextArea(contents == null ? "" : new String(contents, StandardCharsets.UTF_8));
    textArea.setEditable(false);
    final JPanel panel = new JPanel(new BorderLayout());
    new ContentView(textArea, panel).showInformation(
      name + "\nSize: " + (contents == null ? "N/A" : contents.length + " bytes"));
    // Every stored file goes through the same LazyTab field, unlike documents, which always add a
    // new tab.
    fileTab.show(owner.tabs, panel);
  }

  private static JTextArea createTextArea(String text) {
    final JTextArea textArea = new JTextArea(text);
    textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    textArea.setCaretPosition(0);
    return textArea;
  }

  //----- Data -----
  final MainFrame owner;
  private DatabaseSession session;
  private File file;
  private final LazyTab fileTab = new LazyTab("Stored File");
}
