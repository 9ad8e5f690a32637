/*
 * Escape-key action bound in FindBar; it hides the bar through the overlay so that
 * callbacks.onHide runs.
 */
package app.browser2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseFindAction extends AbstractAction {
  final FindBar bar;

  CloseFindAction(FindBar bar) {
    this.bar = bar;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    bar.overlay.hideBar();
  }
}
