/*
 * Saves new XML text into a project record: the record first takes the root name of the document
 * and the text, then the session is asked to update it, and a false result becomes an IOException.
 */
package project.xmlwriter;

import java.io.IOException;

import project.database.ProjectRecord;
import project.xml.XmlElement;

/**
 * Writes an edited project record document back into the project file. The record takes the
 * document's root name as its name.
 */
public class RecordWriter {
  public RecordWriter(XmlElement document) {
    this.document = document;
  }

  public void write(ProjectRecord record, String xml) throws IOException {
    record.setName(document.getName());
    record.setXml(xml);
    if( !record.getSession().updateProjectRecord(record) ) {
      throw new IOException("Cannot write project record " + record.getName());
    }
  }

  private final XmlElement document;
}
