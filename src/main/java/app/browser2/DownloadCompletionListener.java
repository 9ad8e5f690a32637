/*
 * Watches one temp-file download and, once the item reports completion, opens the saved file with
 * the desktop handler, using the handler's BrowserView as parent.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.events.DownloadEvent;
import com.teamdev.jxbrowser.chromium.events.DownloadListener;

import app.desktop.DesktopOpener;

class DownloadCompletionListener implements DownloadListener {
  final TempFileDownloadHandler handler;

  DownloadCompletionListener(TempFileDownloadHandler handler) {
    this.handler = handler;
  }
  
  @Override
  public void onDownloadUpdated(DownloadEvent event) {
    // Called on every progress update; updates before completion do nothing.
    if (event.getDownloadItem().isCompleted()) {
      DesktopOpener.openFile(event.getDownloadItem().getDestinationFile().getAbsolutePath(), handler.view);
    }
  }
}
