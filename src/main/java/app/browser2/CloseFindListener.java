/*
 * Close-button listener for FindBar; like the Escape binding, it hides the bar through
 * FindBarOverlay.hideBar.
 */
package app.browser2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseFindListener implements ActionListener {
  final FindBar bar;

  CloseFindListener(FindBar bar) {
    this.bar = bar;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    bar.overlay.hideBar();
  }
}
