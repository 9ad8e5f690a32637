/*
 * Drives the inspector window end to end through its listeners, actions, trees and tabs. Each test
 * builds a project database in a temporary directory with Inspector.makeProject and opens it with
 * Inspector.open. Work on the window goes through Inspector.edt, and dialog texts are captured
 * with Inspector.dialogMessage, so the assertions read the model, tabs, history tree and menus
 * afterwards. The helpers at the end walk a tab's component tree depth first to find its editor,
 * its first labelled button or all of its text. Every test keeps its window in frame, which
 * dispose then closes along with its project.
 */
package project.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.database.DatabaseSession;
import project.database.ProjectRecord;
import project.database.Revision;
import project.xml.XmlElement;
import project.xmlparser.XmlParser;

/**
 * The inspector's eight jobs, each from its window on a file made here.
 */
class InspectorJobsTest {
  /**
   * JUnit gives each test a fresh, empty directory, so output names such as p-1.vpp never clash
   * between tests.
   */
  @TempDir
  File dir;

  /**
   * Set by each test, and left null when a test fails before opening a window, which dispose
   * checks.
   */
  MainFrame frame;

  @AfterEach
  void dispose() {
    // The project is closed before the window is disposed, so the database session the test opened
    // is released.
    if( frame != null ) {
      Inspector.edt(() -> {
        frame.model.closeProject();
        frame.dispose();
      });
    }
  }

  /**
   * The history root has one child per revision, and the TEAMWORK_XML project holds two. Reload
   * must swap in a new session. The model action closes the project, leaving no session and an
   * empty history, and the open-file listener brings the same file back.
   */
  @Test
  void opensReloadsAndClosesTheFile() {
    final File file = Inspector.makeProject(new File(dir, "p.vpp"), Inspector.TEAMWORK_XML);
    frame = Inspector.open(file);
    assertEquals(file, frame.model.getFile());
    assertEquals(2, frame.history.getModel().getChildCount(frame.history.getModel().getRoot()));
    final DatabaseSession before = frame.model.getSession();
    Inspector.edt(() -> new ReloadListener(frame).actionPerformed(null));
    // A non-null session that differs from before shows that the reload opened a fresh session
    // rather than keeping the old one.
    assertTrue(frame.model.getSession() != null && frame.model.getSession() != before);
    Inspector.edt(() -> new ModelActionListener(frame).actionPerformed(null));
    assertNull(frame.model.getSession());
    assertEquals(0, frame.history.getModel().getChildCount(frame.history.getModel().getRoot()));
    Inspector.edt(() -> new OpenFileListener(frame, file).actionPerformed(null));
    assertEquals(file, frame.model.getFile());
  }

  /**
   * A plain text file is refused with a dialog that names its absolute path. Afterwards no file is
   * open, and the first menu has the same item count, so the refused file was not added to it.
   */
  @Test
  void aFileThatIsNoDatabaseIsReportedAndNotRemembered() throws Exception {
    final File text = new File(dir, "notes.txt");
    java.nio.file.Files.write(text.toPath(), "not a project\n".getBytes());
    frame = Inspector.open(Inspector.makeProject(new File(dir, "p.vpp"), Inspector.TEAMWORK_XML));
    // Counted before the attempt so that the comparison below catches any item added for the
    // refused file.
    final int items = frame.getJMenuBar().getMenu(0).getItemCount();
    assertEquals("Cannot open project file: " + text.getAbsolutePath(),
      Inspector.dialogMessage(() -> frame.openFile(text)));
    assertNull(frame.model.getFile());
    assertEquals(items, frame.getJMenuBar().getMenu(0).getItemCount());
  }

  @Test
  void opensAnEntryOfTheRevisionTree() {
    frame = Inspector.open(Inspector.makeProject(new File(dir, "p.vpp"), Inspector.TEAMWORK_XML));
    // Root child 1 is the second revision. Its first child is an entry whose text differs from the
    // same entry in revision 1.
    final TreeNode revision = ((TreeNode)frame.history.getModel().getRoot()).getChildAt(1);
    assertEquals("Revision 2: second", revision.toString());
    final TreeNode entry = revision.getChildAt(0);
    Inspector.edt(() -> {
      frame.history.setSelectionPath(new TreePath(((DataTreeNode)entry).getPath()));
      frame.history.openSelected();
    });
    assertEquals("Plan (E1)", frame.tabs.getTitleAt(frame.tabs.getSelectedIndex()));
    // done="true" appears only in revision 2's copy of the entry, so this shows that the tab holds
    // the selected revision's entry.
    assertTrue(editor().getText().contains("done=\"true\""), "the entry of revision 2, not of revision 1");
  }

  @Test
  void listsStoredFilesWithSizesAndOpensOne() {
    frame = Inspector.open(Inspector.makeProject(new File(dir, "p.vpp"), Inspector.TEAMWORK_XML));
    // The fixture stores three files. Sizes are rounded down, so the first reads 3m and the third,
    // under 1024 bytes, reads <1k.
    assertEquals(3, frame.files.getModel().getSize());
    final FileListItem first = (FileListItem)frame.files.getModel().getElementAt(0);
    assertEquals("a.dat 3m", first.name + " " + first.size);
    assertEquals("<1k", ((FileListItem)frame.files.getModel().getElementAt(2)).size);
    // Showing a stored file by name opens a Stored File tab whose text areas contain that file's
    // content.
    Inspector.edt(() -> frame.model.showFile("notes.txt"));
    assertEquals("Stored File", frame.tabs.getTitleAt(frame.tabs.getSelectedIndex()));
    assertTrue(text((Container)frame.tabs.getSelectedComponent()).contains("hello"));
  }

  /**
   * The test edits the second entry of revision 2 and then the project record, saving each with
   * its tab's button. After closing, it reopens the database directly to check what was written.
   */
  @Test
  void savesAnEditedEntryAndTheProjectRecord() throws Exception {
    final File file = Inspector.makeProject(new File(dir, "p.vpp"), Inspector.TEAMWORK_XML);
    frame = Inspector.open(file);
    Inspector.edt(() -> frame.model.show(
      ((DataTreeNode)((TreeNode)frame.history.getModel().getRoot()).getChildAt(1).getChildAt(1)).getData()));
    Inspector.edt(() -> {
      editor().setText("<Step id=\"E2\" name=\"Write the spec\"/>");
      save().doClick();
    });
    // A TYPE_PROJECT TreeItem opens the project record in an editor tab.
    Inspector.edt(() -> frame.model.show(new TreeItem(TreeItem.TYPE_PROJECT, "project", "Project Record", null)));
    Inspector.edt(() -> {
      editor().setText("<Renamed><teamwork version=\"9\"/></Renamed>");
      save().doClick();
    });
    // The project is closed first so the database can be opened again directly below.
    Inspector.edt(() -> frame.model.closeProject());
    final DatabaseSession session = DatabaseSession.open(file, true, false);
    final Revision latest = session.getRevisions().getLatest();
    assertEquals("<Step id=\"E2\" name=\"Write the spec\"/>", session.getEntries().getByRevision(latest.getId())[1].getXml());
    final ProjectRecord record = session.getProjectRecord();
    // The record's name follows the new XML root element, Renamed.
    assertEquals("Renamed", record.getName());
    assertTrue(record.getXml().contains("version=\"9\""));
    session.close();
  }

  @Test
  void showsTheTeamworkRevision() throws Exception {
    frame = Inspector.open(Inspector.makeProject(new File(dir, "p.vpp"), Inspector.TEAMWORK_XML));
    // The fixture's teamwork element has version 7.
    assertEquals("Project revision: 7", Inspector.dialogMessage(() -> new RevisionInfoListener(frame).actionPerformed(null)));
  }

  @Test
  void reportsNoTeamworkForAMissingOrNonPositiveVersion() throws Exception {
    // Neither a non-numeric version nor a zero version counts, so both teamwork elements are
    // passed over.
    frame = Inspector.open(Inspector.makeProject(new File(dir, "p.vpp"), "<Project><teamwork version=\"x\"/><teamwork version=\"0\"/></Project>"));
    assertEquals("This is not a teamwork project", Inspector.dialogMessage(() -> new RevisionInfoListener(frame).actionPerformed(null)));
  }

  @Test
  void repairsTeamworkFromTheOrigFileAndOpensTheNewFile() throws Exception {
    // The project's teamwork element sits between a and b with version 3. The p.vpp.orig database
    // beside it holds a record named Team with version 12.
    final File file = Inspector.makeProject(new File(dir, "p.vpp"), "<Project><a/><teamwork version=\"3\"/><b/></Project>");
    final DatabaseSession orig = DatabaseSession.open(new File(dir, "p.vpp.orig"), false, true);
    orig.updateProjectRecord(new ProjectRecord("Team", "<Team><teamwork version=\"12\" server=\"s\"/></Team>"));
    orig.close();
    frame = Inspector.open(file);
    Inspector.edt(() -> new FixTeamworkListener(frame).actionPerformed(null));
    final File newFile = new File(dir, "p-1.vpp");
    // The repair opens as the last tab. Its labelled button writes the repaired copy to p-1.vpp,
    // because p.vpp exists, and then opens it.
    assertEquals("Fix Teamwork Information", frame.tabs.getTitleAt(frame.tabs.getTabCount() - 1));
    Inspector.edt(() -> button((Container)frame.tabs.getComponentAt(frame.tabs.getTabCount() - 1)).doClick());
    assertEquals(newFile, frame.model.getFile());
    final ProjectRecord record = frame.model.getSession().getProjectRecord();
    assertEquals("Team", record.getName());
    // The repaired XML keeps a and b and places the .orig teamwork element, version 12, in the
    // middle slot where the old one stood. It also takes the .orig record's name.
    final Object[] children = XmlParser.parse(record.getXml()).getChildren();
    assertEquals(3, children.length);
    assertEquals("teamwork", ((XmlElement)children[1]).getName());
    assertEquals(12, ((XmlElement)children[1]).getAttribute("version").intValue());
  }

  @Test
  void toldWhenThereIsNoOrigFile() throws Exception {
    frame = Inspector.open(Inspector.makeProject(new File(dir, "p.vpp"), Inspector.TEAMWORK_XML));
    // Without p.vpp.orig next to the project, the listener reports that in a dialog instead of
    // opening a tab.
    assertTrue(Inspector.dialogMessage(() -> new FixTeamworkListener(frame).actionPerformed(null)).startsWith(".orig file not found"));
  }

  @Test
  void preparesASampleProjectAndOpensIt() throws Exception {
    frame = Inspector.open(Inspector.makeProject(new File(dir, "p.vpp"), Inspector.TEAMWORK_XML));
    // Preparing a sample opens a tab whose button writes p-1.vpp and opens it.
    Inspector.edt(() -> new PrepareSampleListener(frame).actionPerformed(null));
    assertEquals("Prepare sample project", frame.tabs.getTitleAt(frame.tabs.getSelectedIndex()));
    Inspector.edt(() -> button((Container)frame.tabs.getSelectedComponent()).doClick());
    assertEquals(new File(dir, "p-1.vpp"), frame.model.getFile());
    final DatabaseSession session = frame.model.getSession();
    // The copy drops teamwork from the record and the committer attributes from the first
    // revision, but keeps that revision's number="1".
    assertFalse(session.getProjectRecord().getXml().contains("teamwork"));
    final String revision = session.getRevisions().getAll()[0].getXml();
    assertFalse(revision.contains("lastCommittedUser") || revision.contains("teamworkAuthor"));
    assertTrue(revision.contains("number=\"1\""));
  }

  @Test
  void refusesASampleOfAProjectWithoutTeamwork() throws Exception {
    frame = Inspector.open(Inspector.makeProject(new File(dir, "p.vpp"), "<Project><options/></Project>"));
    assertEquals("This is not a teamwork project", Inspector.dialogMessage(() -> new PrepareSampleListener(frame).actionPerformed(null)));
    // A refused sample writes no output file.
    assertFalse(new File(dir, "p-1.vpp").exists());
  }

  @Test
  void movesBetweenAndClosesTabsAndEnablesMenusWithAFile() {
    final File file = Inspector.makeProject(new File(dir, "p.vpp"), Inspector.TEAMWORK_XML);
    frame = Inspector.open(file);
    // Stored File opens at index 0 and Project Record at index 1, which is left selected. Next,
    // from the last tab, wraps to 0.
    Inspector.edt(() -> {
      frame.model.showFile("notes.txt");
      frame.model.show(new TreeItem(TreeItem.TYPE_PROJECT, "project", "Project Record", null));
      new NextTabAction(frame).actionPerformed(null);
    });
    assertEquals(0, frame.tabs.getSelectedIndex());
    // Previous, from index 0, wraps back to the last tab, 1.
    Inspector.edt(() -> new PreviousTabAction(frame).actionPerformed(null));
    assertEquals(1, frame.tabs.getSelectedIndex());
    // Closing the selected Project Record tab leaves only Stored File.
    Inspector.edt(() -> new CloseTabAction(frame).actionPerformed(null));
    assertEquals("Stored File", frame.tabs.getTitleAt(0));
    assertEquals(1, frame.tabs.getTabCount());

    // menuSelected sets the enabled state of these four items, and the text of the third, from the
    // currently open model.
    final JMenuItem[] items = { new JMenuItem(), new JMenuItem(), new JMenuItem(), new JMenuItem() };
    final ModelMenuListener listener = new ModelMenuListener(frame, items[0], items[1], items[2], items[3]);
    Inspector.edt(() -> listener.menuSelected(null));
    assertTrue(items[2].isEnabled());
    assertEquals("History", items[2].getText());
    Inspector.edt(() -> frame.model.closeProject());
    Inspector.edt(() -> listener.menuSelected(null));
    // With no project open, items 0 and 3 are disabled, while item 2 still reads History.
    assertFalse(items[0].isEnabled() || items[3].isEnabled());
    assertEquals("History", items[2].getText());
  }

  @Test
  void saysNoHistoryForAFileWithoutRevisions() {
    final File file = new File(dir, "empty.vpp");
    // Opening a new database and closing it at once leaves a file with no revisions.
    DatabaseSession.open(file, false, true).close();
    frame = Inspector.open(file);
    final JMenuItem[] items = { new JMenuItem(), new JMenuItem(), new JMenuItem(), new JMenuItem() };
    Inspector.edt(() -> new ModelMenuListener(frame, items[0], items[1], items[2], items[3]).menuSelected(null));
    // With no revisions, item 2 is relabelled No History and disabled, while item 3 stays enabled
    // because a file is open.
    assertEquals("No History", items[2].getText());
    assertFalse(items[2].isEnabled());
    assertTrue(items[3].isEnabled());
  }

  /**
   * Returns the first editable text area in the selected tab and fails the test when there is
   * none.
   */
  JTextArea editor() {
    return find((Container)frame.tabs.getSelectedComponent(), JTextArea.class, true);
  }

  /**
   * Returns the first button with text in the selected tab, which the tests press to save the
   * tab's content.
   */
  JButton save() {
    return button((Container)frame.tabs.getSelectedComponent());
  }

  static JButton button(Container container) {
    return find(container, JButton.class, false);
  }

  /**
   * Joins the text of every JTextArea under the container in depth-first order, each followed by a
   * newline.
   */
  static String text(Container container) {
    final StringBuilder text = new StringBuilder();
    collect(container, text);
    return text.toString();
  }

  private static void collect(Container container, StringBuilder text) {
    for( Component child : container.getComponents() ) {
      // A text area is read but not searched further; any other container is searched for text
      // areas inside it.
      if( child instanceof JTextArea ) {
        text.append(((JTextArea)child).getText()).append('\n');
      }
      else if( child instanceof Container ) {
        collect((Container)child, text);
      }
    }
  }

  /**
   * Wraps search so that a missing component fails with "no <type>" instead of a
   * NullPointerException later.
   */
  private static <T extends Component> T find(Container container, Class<T> type, boolean editable) {
    final T found = search(container, type, editable);
    assertNotNull(found, "no " + type.getSimpleName());
    return found;
  }

  /**
   * Returns the first match in depth-first order, checking each child before its descendants.
   * Buttons match only with non-empty text, which skips unlabelled ones. For any other type,
   * editable=true casts to JTextArea and requires an editable area, so it is passed only with
   * JTextArea.
   */
  private static <T extends Component> T search(Container container, Class<T> type, boolean editable) {
    for( Component child : container.getComponents() ) {
      if( type.isInstance(child) && (child instanceof JButton ? ((JButton)child).getText().length() > 0
        : !editable || ((JTextArea)child).isEditable()) ) {
        return type.cast(child);
      }
      if( child instanceof Container ) {
        final T found = search((Container)child, type, editable);
        if( found != null ) {
          return found;
        }
      }
    }
    return null;
  }
}
