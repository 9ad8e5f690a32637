/*
 * List cell renderer for stored files. It shows each item's name and turns its size string into a
 * 24-pixel icon, with a coloured circle behind the text depending on the size unit.
 */
package project.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import project.icons.CircleIcon;
import project.icons.CompositeIcon;
import project.icons.HorizontalAlign;
import project.icons.IconLayer;
import project.icons.TextIcon;
import project.icons.VerticalAlign;

class FileListCellRenderer extends DefaultListCellRenderer {
  FileListCellRenderer(StoredFileList list) {
    super();
    this.list = list;
  }

  public Component getListCellRendererComponent(
    JList list, Object value, int index,boolean isSelected, boolean cellHasFocus)
  {
    // The default renderer runs first, so selection and focus colours are already set before the
    // icon and text are replaced.
    final Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    // Only FileListItem values rendered into a JLabel are decorated; any other value keeps the
    // default rendering.
    if( value instanceof FileListItem && (comp instanceof JLabel) ) {
      final JLabel label = (JLabel)comp;
      final FileListItem node = (FileListItem)value;
      // The size text produced by StoredFileList.formatSize, such as "<1k", "12k", "3m" or "N/A",
      // is drawn as a 24-pixel text icon.
      final TextIcon textIcon = TextIcon.create(node.size, 24);
      final ImageIcon finalIcon;
      // Sizes under one kilobyte get grey text over a pale circle, so small files look muted.
      if( node.size.equals("<1k") ) {
        textIcon.setColor(new Color(0x808080));
        finalIcon = new CompositeIcon(new IconLayer[] {
          new IconLayer(new CircleIcon(24,16).withColor(new Color(0xE0E0E0)), HorizontalAlign.center, VerticalAlign.middle),
          new IconLayer(textIcon, HorizontalAlign.center, VerticalAlign.middle)
        });
        }
      else if( node.size.endsWith("m") ) {
        // Megabyte sizes, e.g. "3m", get white text over a coloured circle.
        textIcon.setColor(Color.white);
        finalIcon = new CompositeIcon(new IconLayer[] {
          new IconLayer(new CircleIcon(24,16).withColor(new Color(0xA000)), HorizontalAlign.center, VerticalAlign.middle),
          new IconLayer(textIcon, HorizontalAlign.center, VerticalAlign.middle)
        });
        }
      else if( node.size.endsWith("g") ) {
        // Gigabyte sizes get white text over a circle of a different colour, so they stand out
        // from megabytes.
        textIcon.setColor(Color.white);
        finalIcon = new CompositeIcon(new IconLayer[] {
          new IconLayer(new CircleIcon(24,16).withColor(new Color(0xC00000)), HorizontalAlign.center, VerticalAlign.middle),
          new IconLayer(textIcon, HorizontalAlign.center, VerticalAlign.middle)
        });
        }
      else {
        // Kilobyte sizes such as "12k", and "N/A", show just the plain text icon with no circle.
        finalIcon = textIcon;
        }
      label.setIcon(finalIcon);
      // The label text is replaced with the file name, so value.toString() is not what gets
      // displayed.
      label.setText(node.name);
      }
    return comp;
    }

  final StoredFileList list;
  }
