/*
 * Adapts a Runnable to a menu item's ActionListener; it runs the Runnable on each action and
 * ignores the event.
 */
package app.browser2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunnableActionListener implements ActionListener {
  final Runnable action;

  RunnableActionListener(Runnable action) {
    this.action = action;
  }
  
  public void actionPerformed(ActionEvent e) {
    action.run();
  }
}
