package project.gui;

import java.io.IOException;

import app.database.IdFormatRecord;
import project.xmlparser.XmlException;
import project.xmlwriter.RecordWriter;
import project.xmlwriter.XmlFormatter;

class RecordDocumentNode extends DocumentNode {
  public RecordDocumentNode(IdFormatRecord entry) throws XmlException {
    // The single-argument form passes the record's alias.
    this(entry, entry.getAlias());
    }

  public RecordDocumentNode(IdFormatRecord entry, String name) throws XmlException {
    super(name);
    this.record = entry;
  }

  @Override
  public void save() throws IOException {
    // Writes the current document back to the record it was built from.
    final RecordWriter writer = new RecordWriter(document);
    writer.write(record, XmlFormatter.format(document));
  }

  //----- Data -----
  public final IdFormatRecord record;

}
