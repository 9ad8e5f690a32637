/*
 * Download handler that asks the user where to save each file and refuses the download if the
 * dialog is cancelled. An optional PathResolver, set through setResolver, can change the chosen
 * path before it is used.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.DownloadHandler;
import com.teamdev.jxbrowser.chromium.DownloadItem;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.io.File;

import app.config.AppDirectories;
import app.files.OverwritePolicy;
import app.files.FileChooserOptions;
import app.files.FileDialogs;

class SaveDownloadHandler implements DownloadHandler, ResolverAware {
  private final BrowserView view;
  private final boolean confirmOverwrite;
  private PathResolver renamer;
  final BrowserFactory controller;
  
  SaveDownloadHandler(BrowserFactory controller, BrowserView view) {
    // The only caller of the three-argument constructor passes false here, so overwrite
    // confirmation is off.
    this(controller, view, false);
  }
  
  private SaveDownloadHandler(BrowserFactory controller, BrowserView view, boolean confirmOverwrite) {
    this.controller = controller;
    this.renamer = null;
    this.view = view;
    this.confirmOverwrite = confirmOverwrite;
  }

  @Override
  public void setResolver(PathResolver handler) {
    this.renamer = handler;
  }
  
  @Override
  public boolean allowDownload(DownloadItem item) {
    // The dialog starts at the app download directory plus the suggested file name, for example
    // the downloads folder plus report.pdf.
    FileChooserOptions info = new FileChooserOptions(view, new File(AppDirectories.getInstance().getDownloadDirectory(), item.getDestinationFile().getName()).getAbsolutePath(), 0, null, 1);
    info.overwritePolicy = new OverwritePolicy(confirmOverwrite);
    File file = FileDialogs.chooseFile(info);
    if (file != null) {
      item.setDestinationFile(applyRenamer(file));
      return true;
    }
    else {
      return false;
    }
  }

  private File applyRenamer(File file) {
    if (renamer != null) {
      // Without a resolver the chosen file is used unchanged.
      file = renamer.resolve(file);
    }
    
    return file;
  }
}
