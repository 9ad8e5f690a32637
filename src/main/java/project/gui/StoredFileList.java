/*
 * List of the files stored in the open session, sorted by name. Each item carries the file's name
 * and a short size label that FileListCellRenderer turns into an icon. Reload rebuilds the list
 * model from scratch.
 */
package project.gui;

import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import project.database.FileDirectory;

public class StoredFileList extends JList {
  public StoredFileList(ProjectModel model) {
    super();
    this.model = model;

    final DefaultListModel listModel = new DefaultListModel();
    setModel(listModel);
    this.listModel = listModel;
    addMouseListener(new FileListMouseListener(this));
    setCellRenderer(new FileListCellRenderer(this));

    }

  /**
   * Clears the list first, so with no open session the list ends up empty.
   */
  public void reload() {
    final DefaultListModel listModel = this.listModel;
    final ProjectModel model = this.model;
    listModel.clear();
    if( model.getSession() != null ) {
      /*
       * List all stored files with their sizes
       */
      final FileDirectory dir = model.getSession().getFileDirectory();
      final String[] names = dir.getNames();
      // The names array returned by the file directory is sorted in place, alphabetically by
      // String order.
      Arrays.sort(names);
      for( final String name : names ) {
        final byte[] contents = dir.get(name).getContents();
        final String size;
        // A file with no contents gets "N/A" instead of a size.
        if( contents == null ) {
          size = "N/A";
          }
        else {
          size = formatSize(contents.length);
          }
        listModel.addElement(new FileListItem(name,size));
        }
      }
    }
  
  /**
   * Turns a byte count into a label by repeated integer division by 1024, truncating. For example,
   * 1536 gives 1 and returns "1k", and 5000000 gives 4882 kB, then 4, and returns "4m". Anything
   * below 1024 bytes, including zero or negative values, returns "<1k". The largest int gives
   * "1g".
   */
  public static final String formatSize(int size) {
    if( size < 1024 ) {
      return "<1k";
      }
    else {
      size /= 1024;
      if( size < 1024 ) {
        return size + "k";
        }
      else {
        size /= 1024;
        if( size < 1024 ) {
          return size + "m";
          }
        else {
          size /= 1024;
          return size + "g";
          }
        }
      }
    }
  
  //----- Data -----
  ProjectModel model;

  /**
   * The model is created in the constructor and kept here, so reload can clear and refill it
   * directly.
   */
  private DefaultListModel listModel;
  }
