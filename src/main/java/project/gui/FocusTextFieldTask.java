/*
 * Runnable that waits briefly, then gives a text field keyboard focus and selects all its text.
 */
package project.gui;

import javax.swing.JTextField;

class FocusTextFieldTask implements Runnable {
  FocusTextFieldTask(MainFrame owner, JTextField textField) {
    this.owner = owner;
    this.textField = textField;
  }

  public void run() {
    try {
      // Blocks the running thread for 100 ms before requesting focus. An interruption is ignored
      // and focus is still requested.
      Thread.sleep(100);
    }
    catch(Exception e) {}
    textField.requestFocus();
    // With the whole text selected, the first keystroke replaces the existing content.
    textField.selectAll();
  }

  //----- Internals -----
  final MainFrame owner;
  final JTextField textField;
}
