/*
 * Menu listener that updates four project menu items each time the menu opens. They are enabled
 * only while a session is open, and the history item is relabelled and disabled when the open
 * model has no history.
 */
package project.gui;

import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class ModelMenuListener implements MenuListener {
  ModelMenuListener(MainFrame owner, JMenuItem recordItem, JMenuItem filesItem, JMenuItem historyItem, JMenuItem closeItem) {
    this.owner = owner;
    this.recordItem = recordItem;
    this.filesItem = filesItem;
    this.historyItem = historyItem;
    this.closeItem = closeItem;
  }

  public void menuCanceled(MenuEvent e) {
  }

  public void menuDeselected(MenuEvent e) {
  }

  public void menuSelected(MenuEvent e) {
    /*
     * Only enable menu items if a project is open
     */
    final boolean enabled = owner.model.getSession() != null;
    // All four items share the same open-session condition before the history special case is
    // applied.
    recordItem.setEnabled(enabled);
    filesItem.setEnabled(enabled);
    historyItem.setEnabled(enabled);
    closeItem.setEnabled(enabled);
    /*
     * If the open model has no history, the history item is
     * relabelled and disabled.
     */
    if( enabled && !owner.model.hasHistory() ) {
      historyItem.setText("No History");
      historyItem.setEnabled(false);
    }
    else {
      // The label is reset on every opening, so "No History" from an earlier project does not
      // stick after one with history is opened.
      historyItem.setText("History");
    }
  }

  //----- Internals -----
  final MainFrame owner;
  final JMenuItem recordItem;
  final JMenuItem filesItem;
  final JMenuItem historyItem;
  final JMenuItem closeItem;
}
