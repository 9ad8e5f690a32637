/*
 * Reruns the search whenever the search field's text changes, but only while the bar is visible.
 */
package app.browser2;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FindTextChangeListener implements DocumentListener {
  final FindBar bar;

  FindTextChangeListener(FindBar bar) {
    this.bar = bar;
  }
  
  @Override
  public void removeUpdate(DocumentEvent e) {
    this.scheduleSearch();
  }
  
  @Override
  public void insertUpdate(DocumentEvent e) {
    this.scheduleSearch();
  }
  
  @Override
  public void changedUpdate(DocumentEvent e) {
    this.scheduleSearch();
  }
  
  private void scheduleSearch() {
    // The search is queued instead of running inside the document event, and clearing the text of
    // a hidden bar schedules nothing.
    if (bar.isVisible()) {
      SwingUtilities.invokeLater(new FindRefreshTask(this));
    }
  }
}
