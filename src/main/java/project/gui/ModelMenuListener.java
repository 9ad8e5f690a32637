package project.gui;

import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Enables four items only while a session is open, and relabels the history item to match the
 * model.
 */
class ModelMenuListener implements MenuListener {
  ModelMenuListener(MainFrame owner, JMenuItem menuItem0, JMenuItem menuItem1, JMenuItem menuItem2, JMenuItem menuItem3) {
    this.owner = owner;
    this.menuItem0 = menuItem0;
    this.menuItem1 = menuItem1;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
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
    menuItem0.setEnabled(enabled);
    menuItem1.setEnabled(enabled);
    menuItem2.setEnabled(enabled);
    menuItem3.setEnabled(enabled);
    /*
     * If the open model has no history, the history item is
     * relabelled and disabled.
     */
    final JMenuItem menuItem = menuItem2;
    if( enabled && !owner.model.hasHistory() ) {
      menuItem.setText("No History");
      menuItem.setEnabled(false);
    }
    else {
      menuItem.setText("History");
    }
  }

  //----- Internals -----
  final MainFrame owner;
  final JMenuItem menuItem0;
  final JMenuItem menuItem1;
  final JMenuItem menuItem2;
  final JMenuItem menuItem3;
}
