/*
 * List element whose toString gives only the name, so a default list renderer shows the name while
 * the size text is carried alongside.
 */
package project.gui;

/**
 * One stored file of the list: its name and its size text (see StoredFileList.formatSize).
 */
class FileListItem {
  FileListItem(String name, String size) {
    this.name = name;
    this.size = size;
  }

  public String toString() {
    return name;
  }

  final String name;
  final String size;
}
