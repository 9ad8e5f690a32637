/*
 * Document node bound to a ModelEntry. It is built from the entry's XML, or from XML supplied by
 * the caller, and it saves the inherited document back through an EntryWriter.
 */
package project.gui;

import java.io.IOException;

import project.database.ModelEntry;
import project.xmlparser.XmlException;
import project.xmlwriter.EntryWriter;
import project.xmlwriter.XmlFormatter;

class EntryDocumentNode extends DocumentNode {
  public EntryDocumentNode(ModelEntry entry) throws XmlException {
    // Without explicit XML, the entry's own stored XML is used.
    this(entry, entry.getXml());
  }

  public EntryDocumentNode(ModelEntry entry, String xml) throws XmlException {
    super(xml);
    this.entry = entry;
  }

  @Override
  public void save() throws IOException {
    final EntryWriter writer = new EntryWriter(document);
    // The writer gets the document, then writes the entry together with the document's formatted
    // XML text.
    writer.write(entry, XmlFormatter.format(document));
  }

  //----- Data -----
  public final ModelEntry entry;

}
