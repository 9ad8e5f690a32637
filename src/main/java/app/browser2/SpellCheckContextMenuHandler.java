/*
 * Context-menu handler that shows a spell-check popup. The browser's request is handed to the
 * Swing event thread, where the menu is built from the dictionary suggestions and shown over
 * parent.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.ContextMenuHandler;
import com.teamdev.jxbrowser.chromium.ContextMenuParams;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

class SpellCheckContextMenuHandler implements ContextMenuHandler {
  final JComponent parent;
  final Browser browser;

  SpellCheckContextMenuHandler(JComponent parent, Browser browser) {
    this.parent = parent;
    this.browser = browser;
  }
  
  @Override
  public void showContextMenu(final ContextMenuParams params) {
    // Building and showing Swing components happens on the event thread, not on the thread that
    // delivers the browser callback.
    SwingUtilities.invokeLater(new ContextMenuShower(this, params));
  }
  
  final JPopupMenu buildMenu(ContextMenuParams params) {
    JPopupMenu menu = new JPopupMenu();
    List<String> suggestions = params.getDictionarySuggestions();
    
    for (String suggestion : suggestions) {
      menu.add(createItem(suggestion, new ReplaceWordAction(this, suggestion)));
    }
    // The separator and the Add to Dictionary item appear only when there are suggestions, so with
    // none the popup is empty.
    if (!suggestions.isEmpty()) {
      menu.addSeparator();
      menu.add(createItem("Add to Dictionary", new AddWordAction(this, params)));
    }
    
    return menu;
  }
  
  private static JMenuItem createItem(String label, Runnable action) {
    JMenuItem item = new JMenuItem(label);
    item.addActionListener(new RunnableActionListener(action));
    return item;
  }
}
