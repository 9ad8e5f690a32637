/*
 * Runs on the Swing event thread to build the spell-check popup and show it at the click point.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.ContextMenuParams;

import java.awt.Point;

import javax.swing.JPopupMenu;

class ContextMenuShower implements Runnable {
  final ContextMenuParams params;
  final SpellCheckContextMenuHandler handler;

  ContextMenuShower(SpellCheckContextMenuHandler handler, ContextMenuParams params) {
    this.handler = handler;
    this.params = params;
  }
  
  @Override
  public void run() {
    JPopupMenu menu = handler.buildMenu(params);
    // The location from params is used as coordinates in handler.parent, the component the popup
    // is anchored to.
    Point location = params.getLocation();
    menu.show(handler.parent, location.x, location.y);
  }
}
