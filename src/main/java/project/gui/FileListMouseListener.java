/*
 * Opens the selected stored file through the model on a double click. The instanceof check skips
 * the click when nothing, or a value of another type, is selected.
 */
package project.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a stored file opens it.
 */
class FileListMouseListener extends MouseAdapter {
  FileListMouseListener(StoredFileList list) {
    this.list = list;
  }

  public void mouseClicked(MouseEvent e) {
    if( e.getClickCount() == 2 && list.getSelectedValue() instanceof FileListItem ) {
      list.model.showFile(((FileListItem)list.getSelectedValue()).name);
    }
  }

  final StoredFileList list;
}
