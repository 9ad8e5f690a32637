/*
 * Forward-arrow button listener; it runs the same forward search as pressing Enter in the field.
 */
package app.browser2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindNextListener implements ActionListener {
  final FindBar bar;

  FindNextListener(FindBar bar) {
    this.bar = bar;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    bar.performSearch(true);
  }
}
