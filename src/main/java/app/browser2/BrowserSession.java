/*
 * Mutable record for one registered browser. url and file are fixed at construction, while the
 * view, logging hook, menu handler and spell handler are filled in later by BrowserRegistry. It
 * has no synchronization of its own, and BrowserRegistry.setMenuHandler keeps spellHandler
 * non-null exactly while menuHandler is non-null.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.io.File;

class BrowserSession {
  private final String url;
  private final File file;
  private BrowserEventLogger hook;
  private BrowserView view;
  private RecoveryHandler menuHandler;
  private BrowserRecoveryListener spellHandler;

  public BrowserSession(String url, File file) {
    this.url = url;
    this.file = file;
  }
  
  public String getUrl() {
    return url;
  }
  
  public File getFile() {
    return file;
  }
  
  public void setHook(BrowserEventLogger hook) {
    this.hook = hook;
  }
  
  public BrowserEventLogger getHook() {
    return hook;
  }

  public void setView(BrowserView view) {
    this.view = view;
  }
  
  public BrowserView getView() {
    return view;
  }
  
  public void setMenuHandler(RecoveryHandler menuHandler) {
    this.menuHandler = menuHandler;
  }
  
  public RecoveryHandler getMenuHandler() {
    return menuHandler;
  }
  
  public void setSpellHandler(BrowserRecoveryListener spellHandler) {
    this.spellHandler = spellHandler;
  }
  
  public BrowserRecoveryListener getSpellHandler() {
    return spellHandler;
  }
}
