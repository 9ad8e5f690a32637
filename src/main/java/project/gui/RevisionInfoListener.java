/*
 * Shows the teamwork revision number of the open project. The project XML is parsed as UTF-8, and
 * the first teamwork child with an integer version attribute supplies the number. A dialog shows
 * the number, or warns that this is not a teamwork project.
 */
package project.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;

import javax.swing.JOptionPane;

import app.support.ErrorLogger;
import project.xml.XmlAttribute;
import project.xml.XmlElement;
import project.xmlparser.XmlParser;

class RevisionInfoListener implements ActionListener {
  RevisionInfoListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    String full = owner.model.getProjectXml();
    try {
      // The string is encoded to UTF-8 bytes and the parser is told UTF-8, so both sides agree. A
      // null project XML fails here and goes to the catch block.
      Object[] children = new XmlParser(new ByteArrayInputStream(full.getBytes("UTF-8")), "UTF-8").read().getChildren();

      // Zero marks "no version found"; it stays zero when there is no suitable teamwork element.
      int version = 0;
      if( children != null ) for( Object child : children ) {
        if( child instanceof XmlElement ) {
          XmlElement element = (XmlElement)child;
          if( "teamwork".equals(element.getName()) ) {
            XmlAttribute attr = element.getAttribute("version");
            // A teamwork element with a missing or non-integer version is skipped and the search
            // goes on; the loop stops at the first usable value.
            if( attr != null && attr.isInteger() ) {
              version = attr.intValue();
              break;
            }
          }
        }
      }

      // Only a positive version counts as teamwork, so a version of 0 or below produces the
      // warning.
      if( version > 0 ) {
        JOptionPane.showMessageDialog(
          owner,
          "Project revision: " + version, "Teamwork", JOptionPane.INFORMATION_MESSAGE);
        }
      else {
        JOptionPane.showMessageDialog(
          owner,
          "This is not a teamwork project", "Teamwork", JOptionPane.WARNING_MESSAGE);
      }
    }
    catch(Exception ex) {
      // Parse and encoding errors are logged, and no dialog is shown.
      ErrorLogger.log(ex);
    }
  }

  //----- Internals -----
  final MainFrame owner;
}
