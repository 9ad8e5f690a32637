/*
 * Acts as a one-shot handler: on its first download it puts the browser's earlier handler back,
 * lets the save handler decide, and on acceptance with openAlways set attaches a completion
 * listener bound to the temp-file handler.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.DownloadHandler;
import com.teamdev.jxbrowser.chromium.DownloadItem;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

/**
 * Asks where to save the next download (openAlways: and opens it when done), then gives the
 * browser its previous download handler back.
 */
class RenameAction extends SaveDownloadHandler {
  final TempFileDownloadHandler handler;
  final boolean openAlways;
  final Browser browser;
  final DownloadHandler previousHandler;

  RenameAction(TempFileDownloadHandler handler, BrowserView view, boolean openAlways, Browser browser, DownloadHandler previousHandler) {
    super(handler.controller, view);
    this.handler = handler;
    this.openAlways = openAlways;
    this.browser = browser;
    this.previousHandler = previousHandler;
  }

  @Override
  public boolean allowDownload(DownloadItem item) {
    // Restoring before asking makes sure only this one download passes through here, whether or
    // not it is allowed.
    browser.setDownloadHandler(previousHandler);
    boolean allowed = super.allowDownload(item);
    // A refused download gets no listener.
    if (allowed && openAlways) {
      item.addDownloadListener(new DownloadCompletionListener(handler));
    }
    return allowed;
  }
}
