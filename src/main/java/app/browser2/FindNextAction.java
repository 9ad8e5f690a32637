/*
 * Enter-key action bound in FindBar's search field; it searches forward from the current match.
 */
package app.browser2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FindNextAction extends AbstractAction {
  final FindBar bar;

  FindNextAction(FindBar bar) {
    this.bar = bar;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    bar.performSearch(true);
  }
}
