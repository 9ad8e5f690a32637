/*
 * Menu action that replaces the misspelled word in the page with the chosen dictionary suggestion.
 */
package app.browser2;

class ReplaceWordAction implements Runnable {
  final String word;
  final SpellCheckContextMenuHandler handler;

  ReplaceWordAction(SpellCheckContextMenuHandler handler, String word) {
    this.handler = handler;
    this.word = word;
  }
  
  @Override
  public void run() {
    handler.browser.replaceMisspelledWord(word);
  }
}
