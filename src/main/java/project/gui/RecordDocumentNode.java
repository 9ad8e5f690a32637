/*
 * Document node bound to a ProjectRecord. It saves its inherited document back through a
 * RecordWriter as formatted XML.
 */
package project.gui;

import java.io.IOException;

import project.database.ProjectRecord;
import project.xmlparser.XmlException;
import project.xmlwriter.RecordWriter;
import project.xmlwriter.XmlFormatter;

class RecordDocumentNode extends DocumentNode {
  public RecordDocumentNode(ProjectRecord entry) throws XmlException {
    // The single-argument form passes the record's XML.
    this(entry, entry.getXml());
    }

  /**
   * The second argument goes to the base constructor in the same place where the one-argument form
   * passes the record's XML.
   */
  public RecordDocumentNode(ProjectRecord entry, String name) throws XmlException {
    super(name);
    this.record = entry;
  }

  @Override
  public void save() throws IOException {
    final RecordWriter writer = new RecordWriter(document);
    // The writer is built on the document and writes the record with the document's formatted XML
    // text.
    writer.write(record, XmlFormatter.format(document));
  }

  //----- Data -----
  public final ProjectRecord record;

}
