/*
 * Turns the open teamwork project into a standalone sample copy. The project record's XML is
 * parsed, its teamwork child elements are dropped, and the record is written back to the session.
 * Then three commit-related attributes are stripped from every revision and each revision is
 * updated. The session is saved under a new file name derived from the current file, and the
 * current file is reopened. A result tab shows the new path with a button that opens it through
 * OpenSampleListener.
 */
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
import project.database.Revision;
import app.support.ErrorLogger;
import project.xml.XmlElement;
import project.xmlparser.XmlParser;
import project.xmlwriter.XmlFormatter;

class PrepareSampleListener implements ActionListener {
  PrepareSampleListener(MainFrame owner) {
    this.owner = owner;
  }

  /**
   * We first remove the teamwork element from the project node and the
   * commit information from all model revisions, then save the result
   * to a new file.
   */
  public void actionPerformed(ActionEvent e) {
    // The session comes from the model; this action relies on a project being open.
    final DatabaseSession session = owner.model.getSession();
    try {
      final ProjectRecord projectNode = session.getProjectRecord();
      // The project record's XML is parsed into an element tree so its children can be filtered.
      final XmlElement current = XmlParser.parse(projectNode.getXml());

      // The new child list keeps every child except teamwork elements, in their original order.
      final Collection<Object> list = new ArrayList<Object>();
      final Object[] kids = current.getChildren();
      if( kids != null ) {
        boolean removed = false;
        for( Object node : kids ) {
          // Every teamwork child is dropped, not just the first; the flag records that at least
          // one was found.
          if( node instanceof XmlElement && "teamwork".equals(((XmlElement)node).getName()) ) {
            removed = true;
          }
          else {
            list.add(node);
          }
        }
        // If the project has children but none is a teamwork element, a warning is shown and the
        // method returns before anything is written.
        if( !removed ) {
          JOptionPane.showMessageDialog(
            owner,
            "This is not a teamwork project", "Teamwork", JOptionPane.WARNING_MESSAGE);
          return;
        }
      }
      // When the root has no children (getChildren returned null), no warning appears and an empty
      // child list is set.
      current.setChildren(list.toArray(), false);

      projectNode.setXml(XmlFormatter.format(current));
      // The project record is stored back into the session before the revisions are changed.
      session.updateProjectRecord(projectNode);

      /*
       * Remove commit information from model revisions
       */
      final Revision[] revisions = session.getRevisions().getAll();
      // Each revision's XML is parsed, stripped of the three commit attributes, reformatted and
      // updated one at a time.
      if( revisions != null ) for( Revision revision : revisions ) {
        final XmlElement revisionNode = XmlParser.parse(revision.getXml());
        revisionNode.removeAttribute("lastCommittedUser");
        revisionNode.removeAttribute("lastCommittedUserName");
        revisionNode.removeAttribute("teamworkAuthor");
        revision.setXml(XmlFormatter.format(revisionNode));
        session.getRevisions().update(revision);
      }

      /*
       * Save to a new file derived from the current one, then reload
       * the current file
       */
      final File newFile = DocumentNode.createOutputFile(owner.model.getFile());
      // The edited session is written to the new file derived from the current one.
      session.saveAs(newFile);
      // The model then reopens the current file.
      owner.model.open(owner.model.getFile(), false);

      /*
       * Show the result in a new tab
       */
      final StringBuffer info = new StringBuffer(128);
      info.append("File saved to: " + newFile);
      final JButton actionButton = new JButton("Open New Project");
      final JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      actionPanel.add(actionButton);

      // The button holds the new file, so it can be opened later from the result tab.
      actionButton.addActionListener(new OpenSampleListener(this, newFile));

      // Wrapping the text in HTML lets the label show it as formatted text, centred in the panel.
      final JLabel message = new JLabel("<html><body>" + info.toString() + "</body></html>");
      message.setHorizontalAlignment(SwingConstants.CENTER);
      message.setVerticalAlignment(SwingConstants.CENTER);

      final JPanel mainPanel = new JPanel(new BorderLayout());
      mainPanel.add(message, BorderLayout.CENTER);
      mainPanel.add(actionPanel, BorderLayout.SOUTH);

      final String title = "Prepare sample project";
      owner.tabs.addTab(title, mainPanel);
      // The result tab is selected right after it is added, so the user sees it at once.
      owner.tabs.setSelectedComponent(mainPanel);
    }
    catch(Exception ex) {
      // Any exception from parsing, updating, saving or reopening is logged, and no result tab is
      // shown.
      ErrorLogger.log(ex);
    }
  }

  //----- Internals -----
  final MainFrame owner;
}
