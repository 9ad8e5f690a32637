/*
 * Reruns the search on the Swing event thread after the match-case box is ticked or unticked.
 */
package app.browser2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

class MatchCaseListener implements ItemListener {
  final FindBar bar;

  MatchCaseListener(FindBar bar) {
    this.bar = bar;
  }
  
  @Override
  public void itemStateChanged(ItemEvent e) {
    SwingUtilities.invokeLater(new MatchCaseRefresh(this));
  }
}
