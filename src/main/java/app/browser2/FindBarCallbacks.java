/*
 * Hooks that decide which optional FindBar widgets appear and how the bar is added, shown,
 * positioned and hidden inside its overlay.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.swing.BrowserView;

public interface FindBarCallbacks {
  boolean isResultVisible();
  
  boolean isMatchCaseVisible();
  
  void onCreate(FindBarOverlay overlay, BrowserView view, FindBar bar);
  
  void onShow(FindBarOverlay overlay, FindBar bar);
  
  void onLayout(FindBarOverlay overlay, BrowserView view, FindBar bar);
  
  void onHide(FindBarOverlay overlay, FindBar bar);
}
