/*
 * Refreshes the find results after the match-case setting changes, always searching forward.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.SearchParams;
import com.teamdev.jxbrowser.chromium.SearchResult;

import app.support.BlankSearchText;
import app.i18n.Messages;

class MatchCaseRefresh implements Runnable {
  final MatchCaseListener listener;

  MatchCaseRefresh(MatchCaseListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    String search = listener.bar.searchField.getText();
    // With empty text nothing happens. Otherwise a search for BlankSearchText's text runs first
    // with the new setting, then the real search runs, and its result fills the counter.
    if (!"".equals(search)) {
      listener.bar.browser.findText(new SearchParams(BlankSearchText.text(), listener.bar.matchCase.isSelected(), true));
      SearchResult result = listener.bar.browser.findText(new SearchParams(search, listener.bar.matchCase.isSelected(), true));
      listener.bar.resultLabel.setText(Messages.format("{0} of {1}", new String[]{String.valueOf(result.indexOfSelectedMatch()), String.valueOf(result.getNumberOfMatches())}));
    }
  }
}
