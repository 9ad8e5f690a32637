/*
 * Backward-arrow button listener; it searches toward earlier matches by passing false as the
 * forward flag.
 */
package app.browser2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindPreviousListener implements ActionListener {
  final FindBar bar;

  FindPreviousListener(FindBar bar) {
    this.bar = bar;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    bar.performSearch(false);
  }
}
