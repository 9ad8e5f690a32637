package app.columns;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Lists the checked columns again in the Sort tab when it is chosen.
 */
class TabChangeListener implements ChangeListener {
  final ColumnConfigPanel owner;

  TabChangeListener(ColumnConfigPanel owner) {
    this.owner = owner;
  }

  public void stateChanged(ChangeEvent e) {
    this.owner.sortPanel.reload();
    this.owner.refreshState();
  }
}
