/*
 * Keeps per-browser bookkeeping by mapping each Browser to a BrowserSession that holds its URL,
 * file, view, menu handler and spell handler. register must come first: setView, setMenuHandler,
 * getUrl, getView and getMenuHandler expect the browser to be registered, while getSpellHandler
 * returns null for unknown ones. Each put, get and remove is synchronized on the map.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class BrowserRegistry {
  private Map<Browser, BrowserSession> sessions = 
      Collections.synchronizedMap(new HashMap<Browser, BrowserSession>());
  
  public void register(Browser browser, String url, File file) {
    BrowserSession session = new BrowserSession(url, file);
    sessions.put(browser, session);
    
    // In engineering mode each session gets a BrowserEventLogger as its hook, and unregister
    // detaches it again.
    if (BrowserFactory.engineeringMode) {
      session.setHook(new BrowserEventLogger(browser));
    }
  }
  
  public void setView(Browser browser, BrowserView view) {
    BrowserSession session = getSession(browser);
    session.setView(view);
  }
  
  public void setMenuHandler(Browser browser, RecoveryHandler menuHandler) {
    BrowserSession session = getSession(browser);
    RecoveryHandler currentHandler = session.getMenuHandler();
    // Passing the same handler again changes nothing. Otherwise the spell handler tied to the old
    // menu handler is detached, and a new BrowserRecoveryListener is created only when the new
    // handler is non-null, so passing null leaves neither set.
    if (currentHandler != menuHandler) {
      if (currentHandler != null) {
        BrowserRecoveryListener spellHandler = session.getSpellHandler();
        spellHandler.detach(browser);
        session.setSpellHandler(null);
      }
      
      session.setMenuHandler(menuHandler);
      if (menuHandler != null) {
        session.setSpellHandler(new BrowserRecoveryListener(browser));
      }
    }
  }
  
  public BrowserRecoveryListener getSpellHandler(Browser browser) {
    BrowserSession session = getSession(browser);
    return session != null ? session.getSpellHandler() : null;
  }
  
  public BrowserSession unregister(Browser browser) {
    BrowserSession session = sessions.remove(browser);
    BrowserEventLogger hook = session.getHook();
    if (hook != null) {
      hook.detach(browser);
      session.setHook(null);
    }
    
    return session;
  }
  
  private BrowserSession getSession(Browser browser) {
    return sessions.get(browser);
  }
  
  public boolean isEmpty() {
    return sessions.isEmpty();
  }
  
  public Browser[] getBrowsers() {
    // Returns a snapshot array, so later register or unregister calls do not change it.
    return sessions.keySet().toArray(new Browser[sessions.size()]);
  }
  
  public String getUrl(Browser browser) {
    return getSession(browser).getUrl();
  }
  
  public BrowserView getView(Browser browser) {
    return getSession(browser).getView();
  }
  
  public RecoveryHandler getMenuHandler(Browser browser) {
    return getSession(browser).getMenuHandler();
  }
}
