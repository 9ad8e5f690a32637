/*
 * Download handler that saves each download to a new temporary file, deletes that file when the
 * JVM exits, and opens it with the desktop once it completes. applyDownloadHandler replaces a
 * browser's current handler with a RenameAction built from this handler, the previous handler and
 * the open-always flag.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.DownloadHandler;
import com.teamdev.jxbrowser.chromium.DownloadItem;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.io.File;
import java.io.IOException;

import app.support.ErrorLogger;

final class TempFileDownloadHandler implements DownloadHandler, DownloadHandlerSetter {
  final BrowserView view;
  final BrowserFactory controller;
  
  TempFileDownloadHandler(BrowserFactory controller, BrowserView view) {
    this.controller = controller;
    this.view = view;
  }
  
  @Override
  public boolean allowDownload(DownloadItem item) {
    String name = item.getDestinationFile().getName();
    int extensionStart = name.lastIndexOf('.');
    File tempFile = null;
    try {
      // Keeps the extension as the temp-file suffix: "report.pdf" gives prefix "report" and suffix
      // ".pdf". "README" and ".bashrc" have no dot index above 0, so the whole name is used as the
      // prefix.
      if (extensionStart > 0) {
        tempFile = java.nio.file.Files.createTempFile(name.substring(0, extensionStart), name.substring(extensionStart)).toFile();
      }
      else {
        tempFile = java.nio.file.Files.createTempFile(name, "").toFile();
      }
    } 
    catch (IOException e) {
      // If the temp file cannot be created, the error is logged and the download is refused.
      ErrorLogger.log(e);
    }
    if (tempFile != null) {
      tempFile.deleteOnExit();
      item.setDestinationFile(tempFile);
      item.addDownloadListener(new DownloadCompletionListener(this));
      return true;
    }
    else {
      return false;
    }
  }

  @Override
  public void applyDownloadHandler(Browser browser, boolean openAlways) {
    DownloadHandler currentHandler = browser.getDownloadHandler();
    browser.setDownloadHandler(createDownloadHandler(browser, currentHandler, openAlways));
  }
  
  private SaveDownloadHandler createDownloadHandler(Browser browser, DownloadHandler currentHandler, boolean openAlways) {
    return new RenameAction(this, view, openAlways, browser, currentHandler);
  }
}
