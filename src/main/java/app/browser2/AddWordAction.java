/*
 * Menu action that adds the misspelled word from the right-clicked spot to the browser's
 * spell-check dictionary. SpellCheckContextMenuHandler attaches it to its "Add to Dictionary"
 * item.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.ContextMenuParams;

class AddWordAction implements Runnable {
  final ContextMenuParams params;
  final SpellCheckContextMenuHandler handler;

  AddWordAction(SpellCheckContextMenuHandler handler, ContextMenuParams params) {
    this.handler = handler;
    this.params = params;
  }
  
  @Override
  public void run() {
    String word = params.getMisspelledWord();
    handler.browser.addWordToSpellCheckerDictionary(word);
  }
}
