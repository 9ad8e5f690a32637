/*
 * Menu listener that, each time the menu opens, enables or disables every item in it. Items are
 * enabled only while the model has an open session.
 */
package project.gui;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class MenuEnableListener implements MenuListener {
  MenuEnableListener(MainFrame owner, JMenu menu) {
    this.owner = owner;
    this.menu = menu;
    }

  public void menuCanceled(MenuEvent e) {
  }

  public void menuDeselected(MenuEvent e) {
  }

  public void menuSelected(MenuEvent e) {
    // An open session is detected by getSession returning non-null.
    final boolean enabled = owner.model.getSession() != null;
    final Component[] components = menu.getMenuComponents();
    // Every component is updated on every opening, so the state follows the session as it changes.
    if( components != null ) for( Component comp : components ) {
      comp.setEnabled(enabled);
    }
  }
  
  //----- Internals -----
  final JMenu menu;
  final MainFrame owner;
}
