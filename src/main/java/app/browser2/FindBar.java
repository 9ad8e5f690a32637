/*
 * Find-in-page bar for a browser, made of a search field, a match counter, previous and next
 * buttons, a match-case box and a close button. Every search path ends in performSearch, which
 * asks the Browser to find text and writes the match count. Text edits and the match-case box
 * trigger a search through deferred tasks, while Enter and the arrow buttons call it directly.
 * Showing, hiding, placement and which widgets appear are left to the FindBarCallbacks, reached
 * through FindBarOverlay.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.SearchParams;
import com.teamdev.jxbrowser.chromium.SearchResult;
import com.teamdev.jxbrowser.chromium.StopFindAction;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import app.support.DisplayScale;
import app.icons.IconFactory;
import app.navicons.DownIcon;
import app.navicons.UpIcon;
import app.toolicons.CloseIcon;
import app.buttons.IconButton;
import app.i18n.Messages;

public class FindBar extends JPanel {
  final FindBarOverlay overlay;
  final Browser browser;
  private final BrowserView view;
  private final FindBarCallbacks callbacks;
  final JTextField searchField;
  final JLabel resultLabel;
  private final IconButton backwardButton;
  private final IconButton forwardButton;
  final JCheckBox matchCase;
  private final IconButton closeButton;
  
  public FindBar(FindBarOverlay overlay, Browser browser, BrowserView view, FindBarCallbacks callbacks) {
    this.overlay = overlay;
    this.browser = browser;
    this.view = view;
    this.callbacks = callbacks;
    
    searchField = new JTextField(15);
    resultLabel = new JLabel();
    backwardButton = new IconButton(IconFactory.create(new UpIcon()));
    forwardButton = new IconButton(IconFactory.create(new DownIcon()));
    matchCase = new JCheckBox(Messages.get("Match Case"));
    closeButton = new IconButton(IconFactory.create(new CloseIcon()));
    
    searchField.getDocument().addDocumentListener(new FindTextChangeListener(this));
    // Enter searches forward and Escape closes the bar; both are bound on the field's input map,
    // so they work while the field has focus.
    searchField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Search");
    searchField.getActionMap().put("Search", new FindNextAction(this));
    searchField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "Exit");
    searchField.getActionMap().put("Exit", new CloseFindAction(this));
    
    // The counter and match-case box get their visibility once, here, from the callbacks.
    resultLabel.setVisible(callbacks.isResultVisible());
    
    backwardButton.setToolTipText(Messages.get("Backward Search"));
    backwardButton.addActionListener(new FindPreviousListener(this));
    forwardButton.setToolTipText(Messages.get("Forward Search"));
    forwardButton.addActionListener(new FindNextListener(this));
    
    matchCase.setVisible(callbacks.isMatchCaseVisible());
    // Not focusable, so clicking it leaves keyboard focus in the search field.
    matchCase.setFocusable(false);
    matchCase.addItemListener(new MatchCaseListener(this));
    
    closeButton.setToolTipText(Messages.get("Exit Search"));
    closeButton.addActionListener(new CloseFindListener(this));
    
    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.LEFT, DisplayScale.getInstance().scale(4), 0));
    panel.add(searchField);
    panel.add(resultLabel);
    panel.add(backwardButton);
    panel.add(forwardButton);
    panel.add(matchCase);
    
    this.setLayout(new BorderLayout(0, 0));
    this.add(panel, BorderLayout.WEST);
    this.add(closeButton, BorderLayout.EAST);
    
    // Runs last so the callbacks receive a fully assembled bar.
    callbacks.onCreate(overlay, view, this);
  }
  
  public void showSearch() {
    callbacks.onShow(overlay, this);
  }
  
  public void hideSearch() {
    callbacks.onHide(overlay, this);
  }
  
  @Override
  public void doLayout() {
    super.doLayout();
    // Lets the callbacks reposition things after Swing has laid out the children.
    callbacks.onLayout(overlay, view, this);
  }
  
  final void performSearch(boolean forward) {
    String value = searchField.getText();
    
    // Empty text clears the page highlight and the counter instead of searching. Otherwise the
    // counter is filled from the Messages pattern with the selected match index and the total, for
    // example 2 and 5 placed into "{0} of {1}".
    if (!"".equals(value)) {
      SearchResult result = browser.findText(new SearchParams(value, matchCase.isSelected(), forward));
      resultLabel.setText(Messages.format("{0} of {1}", new String[]{String.valueOf(result.indexOfSelectedMatch()), String.valueOf(result.getNumberOfMatches())}));
    }
    else {
      browser.stopFindingText(StopFindAction.CLEAR_SELECTION);
      resultLabel.setText("");
    }
  }
  
  public void focusSearchField() {
    searchField.requestFocus();
  }
  
  public void resetSearch() {
    searchField.setText("");
    resultLabel.setText("");
    
    browser.stopFindingText(StopFindAction.CLEAR_SELECTION);
  }
}
