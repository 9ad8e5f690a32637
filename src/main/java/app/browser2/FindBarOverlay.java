/*
 * Layered pane that owns the FindBar; showing and hiding go through the bar to its callbacks.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import javax.swing.JLayeredPane;

public class FindBarOverlay extends JLayeredPane {
  private final FindBar bar;

  public FindBarOverlay(Browser browser, BrowserView view, FindBarCallbacks callbacks) {
    this.bar = new FindBar(this, browser, view, callbacks);
    // The bar starts hidden, so onHide runs right after onCreate.
    this.hideBar();
  }

  @Override
  public void doLayout() {
    super.doLayout();
    // Passing layout on lets the callbacks reposition the bar whenever the overlay is laid out
    // again.
    bar.doLayout();
  }

  public void showBar() {
    bar.showSearch();
  }
  
  public void hideBar() {
    bar.hideSearch();
  }
}
