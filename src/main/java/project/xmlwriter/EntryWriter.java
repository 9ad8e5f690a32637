/*
 * Saves new XML text into a model entry: the text is first set on the entry, then the entry's
 * session table is asked to update it, and a false result becomes an IOException.
 */
package project.xmlwriter;

import java.io.IOException;

import project.database.ModelEntry;
import project.xml.XmlElement;

/**
 * Writes an edited entry document back into the entry's row of the project file.
 */
public class EntryWriter {
  public EntryWriter(XmlElement document) {
    this.document = document;
  }

  /**
   * Stores the XML text as the entry's XML, in the entry and in its file.
   */
  public void write(ModelEntry entry, String xml) throws IOException {
    entry.setXml(xml);
    if( !entry.getSession().getEntries().update(entry) ) {
      // The document is used only for its root name in this message.
      throw new IOException("Cannot write entry " + entry.getId() + " (" + document.getName() + ")");
    }
  }

  private final XmlElement document;
}
