/*
 * Restores the Show tab's checks, reloads the Sort tab, then refreshes the dialog state, so the
 * refresh runs after both panels are reset.
 */
package app.columns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reset: checks again the columns the view shows, and lists them in the Sort tab.
 */
class ResetListener implements ActionListener {
  final ColumnConfigPanel owner;

  ResetListener(ColumnConfigPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.showPanel.reset();
    this.owner.sortPanel.reload();
    this.owner.refreshState();
  }
}
