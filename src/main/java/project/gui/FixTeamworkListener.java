package project.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import app.database.DatabaseSession;
import project.database.ProjectRecord;
import app.support.ErrorLogger;
import project.xml.XmlElement;
import project.xmlparser.XmlParser;
import project.xmlwriter.XmlFormatter;

/**
 * Copies the root name and teamwork element from the project's ".orig" sibling into the current
 * project, then saves the result as a new file.
 */
class FixTeamworkListener implements ActionListener {
  FixTeamworkListener(MainFrame owner) {
    this.owner = owner;
  }

  /**
   * We first lookup the original project file, i.e. the current project file
   * name with a ".orig" suffix. The root node name and the teamwork information
   * of the original project are then applied to the current project, and the
   * result is saved to a new file.
   */
  public void actionPerformed(ActionEvent e) {
    final DatabaseSession session = owner.model.getSession();

    /*
     * Now check that an "orig" file already exists
     */
    final File origFile = new File(owner.model.getFile().getParentFile(),
      owner.model.getFile().getName() + ".orig");
    // Without the .orig file there is nothing to copy from, so the action stops after telling the
    // user.
    if( !origFile.exists() ) {
      JOptionPane.showMessageDialog(owner, ".orig file not found: " + origFile.getAbsolutePath());
      return;
    }
    // This is opened outside the try block, so a failure here is not logged by the handler below.
    final DatabaseSession origSession = DatabaseSession.open(origFile, true, false);

    /*
     * Load original project file and look up its teamwork data.
     */
    XmlElement teamProjectRoot = null;
    try {
      final XmlElement document = XmlParser.parse(origSession.getProjectRecord().getXml());
      final String docName = document.getName();

      /*
       * Find the teamwork element among the children
       */
      final Object[] children = document.getChildren();
      // Only the first teamwork child of the original is used.
      if( children != null ) for( Object child : children ) {
        if( child instanceof XmlElement ) {
          XmlElement element = (XmlElement)child;
          if( "teamwork".equals(element.getName()) ) {
            teamProjectRoot = element;
            break;
          }
        }
      }

      /*
       * Give the current project the root node name of the original project
       */
      if( teamProjectRoot != null ) {
        final ProjectRecord projectNode = session.getProjectRecord();
        final XmlElement current = XmlParser.parse(projectNode.getXml());
        // Both the parsed element and the record get the original root name, so the formatted XML
        // and the record name agree.
        current.setName(docName);
        projectNode.setName(docName);

        /*
         * Carry teamwork data into new project node tree
         */
        final Collection<Object> list = new ArrayList<Object>();
        final Object[] kids = current.getChildren();
        // When the current root has no children at all, the list stays empty and no teamwork
        // element is added.
        if( kids != null ) {
          boolean removed = false;
          // Each existing teamwork child is replaced in place by the original one, keeping sibling
          // order. If there is none, the original is appended at the end.
          for( Object node : kids ) {
            if( node instanceof XmlElement && "teamwork".equals(((XmlElement)node).getName()) ) {
              list.add(teamProjectRoot);
              removed = true;
            }
            else {
              list.add(node);
            }
          }
          if( !removed ) {
            list.add(teamProjectRoot);
          }
        }
        current.setChildren(list.toArray(), false);

        /*
         * Save changes to project root node in current database
         */
        projectNode.setXml(XmlFormatter.format(current));
        // The record is updated before saveAs so the new file is written from the changed project.
        session.updateProjectRecord(projectNode);
        
        /*
         * Save to a new file derived from the current one, then reload
         * the current file
         */
        final File newFile = DocumentNode.createOutputFile(owner.model.getFile());
        session.saveAs(newFile);
        // This reopens the current file, not the new one. The new file is opened only through the
        // tab's button.
        owner.model.open(owner.model.getFile(), false);

        /*
         * Show the result in a new tab
         */
        final StringBuffer info = new StringBuffer(128);
        info.append("File saved to: " + newFile);
        final JButton actionButton = new JButton("Open New Project");
        final JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        actionPanel.add(actionButton);

        actionButton.addActionListener(new OpenFixedProjectListener(this, newFile));

        final JLabel message = new JLabel("<html><body>" + info.toString() + "</body></html>");
        message.setHorizontalAlignment(SwingConstants.CENTER);
        message.setVerticalAlignment(SwingConstants.CENTER);

        final JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(message, BorderLayout.CENTER);
        mainPanel.add(actionPanel, BorderLayout.SOUTH);

        // Unlike the sample action, the new tab is not selected.
        owner.tabs.addTab("Fix Teamwork Information", mainPanel);
      }
      else {
        /*
         * Cannot find teamwork information in original project
         */
        JOptionPane.showMessageDialog(
          owner,
          "Failed to read information from orig.", "Teamwork", JOptionPane.WARNING_MESSAGE);
      }
    }
    catch(Exception ex) {
      // Parse, save and reopen failures are only logged, and the user sees no message.
      ErrorLogger.log(ex);
    }
    finally {
      if( origSession != null ) origSession.close();
    }
  }

  //----- Internals -----
  final MainFrame owner;
}
