/*
 * Helps the project GUI tests: makeProject writes a project file through DatabaseSession with a
 * project record, two revisions with entries, and stored files of three sizes. open, edt and
 * dialogMessage run work on the Swing event thread; dialogMessage starts an action that shows a
 * message dialog, polls for that dialog from the calling thread, disposes it and returns its text.
 */
package project.gui;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.database.DatabaseSession;
import project.database.ProjectRecord;

/**
 * Test support: project files made through DatabaseSession, and the inspector's window and
 * message dialogs driven on the event thread.
 */
final class Inspector {
  private Inspector() {
  }

  /**
   * A project file with a teamwork project record, two revisions (commit attributes on the first)
   * and three stored files of sizes 5 bytes, 5000 bytes and 3 MB.
   */
  static File makeProject(File file, String projectXml) {
    final DatabaseSession session = DatabaseSession.open(file, false, true);
    session.updateProjectRecord(new ProjectRecord("Project", projectXml));
    // The id returned for each revision is what its entries are filed under.
    final String first = session.getRevisions().insert("first", "<revision lastCommittedUser=\"bob\" lastCommittedUserName=\"Bob\" teamworkAuthor=\"bob\" number=\"1\"/>");
    session.getEntries().insert(first, "E1", "Plan", "<Phase id=\"E1\" name=\"Plan\"/>");
    final String second = session.getRevisions().insert("second", "<revision number=\"2\"/>");
    // E1 is stored again in the second revision with a changed attribute, so the two revisions
    // differ on the same entry.
    session.getEntries().insert(second, "E1", "Plan", "<Phase id=\"E1\" name=\"Plan\" done=\"true\"/>");
    session.getEntries().insert(second, "E2", "Write spec", "<Step id=\"E2\" name=\"Write spec\"/>");
    session.getFileDirectory().put("notes.txt", "hello".getBytes());
    session.getFileDirectory().put("b.bin", new byte[5000]);
    session.getFileDirectory().put("a.dat", new byte[3 * 1024 * 1024]);
    // Closing the session before returning completes the file before tests open it.
    session.close();
    return file;
  }

  static final String TEAMWORK_XML = "<Project name=\"Demo\"><options a=\"1\"/><teamwork version=\"7\"/></Project>";

  /**
   * A window with the file open, as the command line start does it.
   */
  static MainFrame open(File file) {
    // The one-slot array lets the lambda hand the frame back; invokeAndWait has run it before the
    // frame is returned.
    final MainFrame[] frame = new MainFrame[1];
    edt(() -> {
      frame[0] = new MainFrame();
      frame[0].openFile(file);
    });
    return frame[0];
  }

  static void edt(Runnable runnable) {
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch(InterruptedException | InvocationTargetException e) {
      // A failure inside the runnable is rethrown unchecked, with the runnable's own exception as
      // the cause.
      throw new IllegalStateException(e.getCause());
    }
  }

  /**
   * Runs the action on the event thread, waits for the message dialog it shows, closes it and
   * returns its message.
   */
  static String dialogMessage(Runnable action) throws InterruptedException {
    // invokeLater does not wait, so an action that shows a dialog cannot block this polling
    // thread.
    SwingUtilities.invokeLater(action);
    // Polls up to 100 times, 50 ms apart, and returns null if no dialog shows within about 5
    // seconds.
    for( int i = 0; i < 100; i++ ) {
      Thread.sleep(50);
      for( Window window : Window.getWindows() ) {
        if( window instanceof JDialog && window.isShowing() ) {
          // Expects the dialog's content pane to hold the JOptionPane as its first component.
          final JOptionPane pane = (JOptionPane)((JDialog)window).getContentPane().getComponent(0);
          final String message = String.valueOf(pane.getMessage());
          edt(() -> window.dispose());
          return message;
        }
      }
    }
    return null;
  }
}
