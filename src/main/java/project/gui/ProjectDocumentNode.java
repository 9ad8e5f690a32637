/*
 * Document node that wraps a Project target. It passes no XML text to the base document and offers
 * no save.
 */
package project.gui;

import java.io.IOException;

import project.database.Project;
import project.xmlparser.XmlException;

class ProjectDocumentNode extends DocumentNode {
  public ProjectDocumentNode(Project target) throws XmlException {
    // Null is passed as the XML text, so this node is created without any document text of its
    // own.
    super(null);
    this.target = target;
  }

  @Override
  public void save() throws IOException {
    throw new UnsupportedOperationException("Not Yet Implemented");
    }

  //----- Data -----
  public final Project target;

  }
